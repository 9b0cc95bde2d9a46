// Stand-in for the ironSource SDK: the start request with its app key.
package com.unity3d.ironsourceads;

public class InitRequest {
    final String appKey;

    private InitRequest(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public InitRequest build() {
            return new InitRequest(appKey);
        }
    }
}
