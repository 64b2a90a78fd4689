/*
 * Maps the nested JSON answer params.request_paramter into typed fields that are read only through
 * getters, so a caller walks getParams().getRequest_paramter() and must handle null at either step
 * when a key is absent.
 */
package com.lanrolio.model.request;

import com.google.gson.annotations.SerializedName;

/** Answer of Wallet/recharge for WeChat pay. */
public class WechatPayModel {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {

        /**
         * Without an annotation the field name is the JSON key, spelling included, so renaming it
         * stops the value from being read.
         */
        private RequestParamterBean request_paramter;

        public RequestParamterBean getRequest_paramter() {
            return request_paramter;
        }

        public static class RequestParamterBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword, so the JSON key "package" is mapped onto packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
