/*
 * Reply carrying a success flag and a data object of four strings: access key id, key secret,
 * security token and bucket name.
 */
package com.evnetro.project.Beans;

public class AliOSSBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All four values are read-only here and null until filled; getData may itself return null, so
     * read isSuccess and null-check data before using them.
     */
    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucketName;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }
    }
}
