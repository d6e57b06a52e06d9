package com.elvorio.wsy;

// 注册页面; 本项目只有登录部分
public class registerActivity1 extends UIBaseActivity {
}
