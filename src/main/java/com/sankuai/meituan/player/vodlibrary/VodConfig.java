/*
 * Holds one player's options as final fields that are filled once from the nested Builder. Callers
 * set Builder fields or call its setters, may call applyAsyncFlag, and then call build(), which
 * copies every field into a new VodConfig. toBuilder goes the other way, so a config can be
 * changed without altering the original. The player factory reads isAsync() to decide whether to
 * try its asynchronous creation path.
 */
package com.sankuai.meituan.player.vodlibrary;

public final class VodConfig {

    public final boolean async;
    public final String tag;
    public final MTVodPlayer player;
    public final String url;
    public final String businessId;
    public final MTVodPlayerConstants.SourceFileType sourceFileType;
    public final MTVodPlayerConstants.PMProgressStrategy pmProgressStrategy;

    /**
     * Reads the builder's fields once, so later changes to the builder do not reach a config that
     * is already built. The config and the builder still refer to the same player object.
     */
    public VodConfig(Builder builder) {
        this.async = builder.async;
        this.tag = builder.tag;
        this.player = builder.player;
        this.url = builder.url;
        this.businessId = builder.businessId;
        this.sourceFileType = builder.sourceFileType;
        this.pmProgressStrategy = builder.pmProgressStrategy;
    }

    public String getUrl() {
        return url;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getTag() {
        return tag;
    }

    public MTVodPlayer getPlayer() {
        return player;
    }

    public MTVodPlayerConstants.SourceFileType getSourceFileType() {
        return sourceFileType;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * Copies all seven fields, including pmProgressStrategy, so calling build() on the result yields
     * a config with the same values.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.async = this.async;
        builder.player = this.player;
        builder.url = this.url;
        builder.businessId = this.businessId;
        builder.tag = this.tag;
        builder.sourceFileType = this.sourceFileType;
        builder.pmProgressStrategy = this.pmProgressStrategy;
        return builder;
    }

    public static final class Builder {

        public boolean async; // 默认关闭
        public MTVodPlayer player;
        public String url;
        public String businessId;
        public String tag = "MTVodPlayer";
        public MTVodPlayerConstants.SourceFileType sourceFileType = MTVodPlayerConstants.SourceFileType.VIDEO;
        public MTVodPlayerConstants.PMProgressStrategy pmProgressStrategy = MTVodPlayerConstants.PMProgressStrategy.FROM_RESUME;

        public void setUrl(String url) {
            this.url = url;
        }

        public Builder() {
        }

        public void setPlayer(MTVodPlayer player) {
            this.player = player;
        }

        public void setSourceFileType(MTVodPlayerConstants.SourceFileType fileType) {
            this.sourceFileType = fileType;
        }

        /**
         * Only ever turns async on: when the remote use-player-async switch is off or absent, the
         * field keeps its current value, so an earlier true is not cleared. The call also creates
         * the VodFeatureFlags singleton if it does not exist yet.
         */
        public void applyAsyncFlag() {
            if (VodFeatureFlags.getInstance().isUseAsyncPlayer()) {
                this.async = true;
            }
        }

        public VodConfig build() {
            return new VodConfig(this);
        }
    }
}
