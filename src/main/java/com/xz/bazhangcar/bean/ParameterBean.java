package com.xz.bazhangcar.bean;

/**
 * 网点参数：C 为违约次数上限，E/F 为忙时早/晚高峰，I/J 为闲时工作日/休息日的服务时间
 */
public class ParameterBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * A plain int, so it reads as 0 when the key is absent.
         */
        private int C;
        /**
         * Left null when the key is absent, so its times must be null-checked before use.
         */
        private TimeEntity E;
        private TimeEntity F;
        private TimeEntity I;
        private TimeEntity J;

        public int getC() {
            return C;
        }

        public TimeEntity getE() {
            return E;
        }

        public TimeEntity getF() {
            return F;
        }

        public TimeEntity getI() {
            return I;
        }

        public TimeEntity getJ() {
            return J;
        }
    }

    /**
     * 时间段，startTime 和 endTime 为 "HH:mm"
     */
    public static class TimeEntity {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
