package com.valvitor.mall.utils;

/**
 * Order helpers. OrderStatus is the status an order list opens on (the "orderStatus" extra).
 */
public class SPOrderUtils {

    public enum OrderStatus {
        all(0),
        waitPay(1),
        waitSend(2),
        waitReceive(3);

        private final int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
