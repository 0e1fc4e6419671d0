/*
 * Carries one nickname string, stored unchanged from the constructor argument.
 */
package com.xx.mall.event;

public class SaveNickNameEvent {
    private String nickName;

    public SaveNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
