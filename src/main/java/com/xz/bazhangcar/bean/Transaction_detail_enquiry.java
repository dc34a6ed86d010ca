/*
 * Describes an account query result through public fields: a status code, a message, a success
 * flag and a nested record holding three balances and a list of detail entries.
 */
package com.xz.bazhangcar.bean;

import java.util.ArrayList;

public class Transaction_detail_enquiry {

    /**
     * messageCode : 0
     * data : {"cashAccountBalance":"0","accountBalance":"0","consumerAccountBalance":"0","list":[]}
     * message : 成功
     * success : true
     */

    public String messageCode;
    public Amount_Money data;
    public String message;
    public boolean success;

    /**
     * An inner, non-static class, so creating one needs an enclosing Transaction_detail_enquiry
     * instance.
     */
    public class Amount_Money{
        /**
         * cashAccountBalance : 0
         * accountBalance : 0
         * consumerAccountBalance : 0
         * list : []
         */

        public double cashAccountBalance;
        public double accountBalance;
        public double consumerAccountBalance;
        public ArrayList<DetailBean> list;
    }
}
