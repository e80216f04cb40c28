package garrolix.livecricketscore.ModelClasses;

/**
 * One news story of a list. header.date is an epoch time (seconds or milliseconds) sent as a
 * String; ximg, the cover image, may be null, and its iht and iwth are its height and width in
 * pixels as Strings. id names the story for its full text.
 */
public class Story {
    private String id;
    private String hline;
    private String intro;
    private Header header;
    private Ximg ximg;

    public String getId() {
        return id;
    }

    public String getHline() {
        return hline;
    }

    public String getIntro() {
        return intro;
    }

    public Header getHeader() {
        return header;
    }

    public Ximg getXimg() {
        return ximg;
    }

    public static class Header {
        /**
         * To tell the units apart by size: 1500000000 is seconds, and 1500000000000 is
         * milliseconds.
         */
        private String date;

        public String getDate() {
            return date;
        }
    }

    public static class Ximg {
        private String ipath;
        /**
         * Parse both before use. For example, "400" high by "600" wide gives a height two thirds
         * of the width.
         */
        private String iht;
        private String iwth;

        public String getIpath() {
            return ipath;
        }

        public String getIht() {
            return iht;
        }

        public String getIwth() {
            return iwth;
        }
    }
}
