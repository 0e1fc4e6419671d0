/*
 * Response wrapper for one version record: an int versionType, a version name, a url string and
 * instruction text, all read-only. versionType's values are not interpreted anywhere here.
 */
package com.xx.mall.model;

public class VersionBean extends BaseModel {

    private Version data;

    public Version getData() {
        return data;
    }

    public static class Version {
        private int versionType;
        private String versionName;
        private String versionUrl;
        private String versionInstruction;

        public int getVersionType() {
            return versionType;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public String getVersionInstruction() {
            return versionInstruction;
        }
    }
}
