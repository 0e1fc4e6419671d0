// Stand-in for the mall's server (test/start-time replacement): login/* — SMS codes, registration, login by code, forgotten password.
package com.xx.mall.stub;

import java.util.Random;
import java.util.UUID;

public class LoginRoutes {

    private static final Random RANDOM = new Random();

    static void register(MallServer s) {
        MallState st = s.state;
        s.route("login", "getVerifyCode", req -> {
            String phone = phone(req);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (st) {
                st.lastSms.put(phone, code + "@" + System.currentTimeMillis());
                st.smsCodes.put(phone, code);
            }
            // No SMS leaves this stub; the code only goes to standard output, though the reply
            // still says it was sent, and a test can read it back through MallServer.smsCode.
            System.out.println("SMS code for " + phone + ": " + code);
            return Reply.ok("验证码已发送", null);
        });
        s.route("login", "verifyCode", req -> {
            code(st, phone(req), req.param("code"), false);
            return Reply.ok();
        });
        s.route("login", "userRegist", req -> {
            String phone = phone(req);
            String password = req.param("password");
            if (password == null || password.isEmpty()) {
                throw Reply.refuse("请输入密码");
            }
            synchronized (st) {
                if (st.userByPhone(phone) != null) {
                    throw Reply.refuse("该手机号已注册，请直接登录");
                }
                code(st, phone, req.param("code"), true);
                MallState.User u = st.createUser(phone);
                u.pwdMd5 = password.toUpperCase();
                return Reply.ok("注册成功", MineRoutes.userJson(st, u));
            }
        });
        s.route("login", "userLogin", req -> {
            String phone = phone(req);
            synchronized (st) {
                code(st, phone, req.param("code"), true);
                MallState.User u = st.userByPhone(phone);
                if (u == null) {
                    u = st.createUser(phone);
                }
                u.token = UUID.randomUUID().toString().replace("-", "");
                return Reply.ok("登录成功", MineRoutes.userJson(st, u));
            }
        });
        s.route("login", "forgetPwd", req -> {
            String phone = phone(req);
            String password = req.param("newPassword");
            if (password == null || password.isEmpty()) {
                throw Reply.refuse("请输入新密码");
            }
            synchronized (st) {
                MallState.User u = st.userByPhone(phone);
                if (u == null) {
                    throw Reply.refuse("该手机号未注册");
                }
                code(st, phone, req.param("code"), true);
                u.pwdMd5 = password.toUpperCase();
                return Reply.ok("密码已重置", null);
            }
        });
    }

    private static String phone(Req req) {
        String phone = req.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            throw Reply.refuse("请输入手机号码");
        }
        if (!phone.trim().matches("1\\d{10}")) {
            throw Reply.refuse("手机号码输入错误");
        }
        return phone.trim();
    }

    private static void code(MallState st, String phone, String code, boolean useUp) {
        if (code == null || code.trim().isEmpty()) {
            throw Reply.refuse("请输入验证码");
        }
        if (!st.checkSms(phone, code, useUp)) {
            throw Reply.refuse("验证码错误或已过期");
        }
    }
}
