// Stand-in for the mall's server (test/start-time replacement): a refusal a route throws; the reply is {success:false,message}.
package com.xx.mall.stub;

public class Refusal extends RuntimeException {

    public Refusal(String message) {
        super(message);
    }
}
