/*
 * A list of segment entries, each a plain bean with label, rank, size, path and time getters and
 * setters and no further logic.
 */
package com.letv.component.player.hardreport.model;

import java.util.ArrayList;

/**
 * Extending ArrayList lets this type be used directly wherever a List of SegmentItem is expected.
 */
public class SegmentList extends ArrayList<SegmentList.SegmentItem> {
    public static class SegmentItem {
        private String label;
        private int rank;
        private int size;
        private String path;
        /**
         * Boxed Long, so an unset time is null, and unboxing getTime() into a long would throw
         * NullPointerException.
         */
        private Long time;

        public Long getTime() {
            return this.time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public int getRank() {
            return this.rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getSize() {
            return this.size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getPath() {
            return this.path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getLabel() {
            return this.label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
