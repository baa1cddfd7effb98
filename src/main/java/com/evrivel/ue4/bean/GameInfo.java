/*
 * Holds the game list decoded from the server's JSON: a list of entries, each with a name, a play
 * count, an icon URL and a level path, read only through getters.
 */
package com.evrivel.ue4.bean;

import java.util.List;

/**
 * The game list as the server sends it: {"data":[{"itemName":…,"play":…,"imgUrl":…,"levelPath":…}]}.
 */
public class GameInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String itemName;
        /**
         * A double, so fractional counts such as 12.34 keep their decimals.
         */
        private double play;
        private String imgUrl;
        private String levelPath;

        public String getItemName() {
            return itemName;
        }

        public double getPlay() {
            return play;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLevelPath() {
            return levelPath;
        }
    }
}
