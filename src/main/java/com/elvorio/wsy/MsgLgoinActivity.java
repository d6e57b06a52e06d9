package com.elvorio.wsy;

// 短信验证码登录页面; 本项目只有登录部分
public class MsgLgoinActivity extends UIBaseActivity {
}
