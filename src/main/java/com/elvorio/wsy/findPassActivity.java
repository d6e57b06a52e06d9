package com.elvorio.wsy;

// 找回密码页面; 本项目只有登录部分
public class findPassActivity extends UIBaseActivity {
}
