// Stand-in for Firebase App Indexing's Indexable (com.google.firebase.appindexing): the content
// put into the on-device index (name, description, keywords, url, image).
package com.google.firebase.appindexing;


public interface Indexable {
    String getName();

    String getUrl();

    class Builder {
        private String name;
        private String description;
        private String[] keywords;
        private String url;
        private String image;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setKeywords(String... keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * Only name and url reach the built value; the description, keywords and image set above
         * are dropped.
         */
        public Indexable build() {
            final String name = this.name;
            final String url = this.url;
            return new Indexable() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public String toString() {
                    return "Indexable{" + name + ", " + url + "}";
                }
            };
        }
    }
}
