/*
 * Gathers the QUIC client's settings in three nested holders. Each holder is created with the
 * config and never replaced, so each getter returns the same object, which a caller fills in place
 * through its setters before the config is handed over. The holders have setters only, so their
 * values leave solely through their private fields, and each field's name and type is what
 * identifies it to the reader. The four static switches sit outside any instance and are shared by
 * the whole process.
 */
package com.sankuai.meituan.mquic;

/**
 * The QUIC client's tuning, handed to the native client by MQuicManager.setQuicConfig: its
 * transport, congestion and client settings as the native side reads them, and the switches the
 * Java side reads itself.
 */
public final class MQuicConfig {
    /**
     * These are static, so assigning one affects every config at once; each reads false or 0 until
     * it is assigned.
     */
    public static boolean switchSocketCb;
    public static int loopNum;
    public static boolean quicImplV2Enable;
    public static boolean quicClientV2Enable;

    /**
     * These are final and built eagerly, so the getters below never return null; setter calls on a
     * returned holder still change this config.
     */
    private final TransportConfig transportConfig = new TransportConfig();
    private final CongestionConfig congestionConfig = new CongestionConfig();
    private final ClientCustomConfig clientCustomConfig = new ClientCustomConfig();

    public TransportConfig getTransportConfig() {
        return transportConfig;
    }

    public CongestionConfig getCongestionConfig() {
        return congestionConfig;
    }

    public ClientCustomConfig getClientCustomConfig() {
        return clientCustomConfig;
    }

    /**
     * Every field starts at 0 or false and keeps that value unless its setter runs; the setters
     * store their argument unchecked, so a zero or negative value is passed on as given.
     */
    public static final class TransportConfig {
        private int active_connection_id_limit_;
        private boolean disable_active_migration_;
        private int initial_max_data_;
        private int max_ack_delay_;
        private int max_idle_timeout_;
        private int initial_max_stream_data_bidi_local_;
        private int initial_max_streams_bidi_;
        private boolean enable_0_rtt_;
        private int max_retransmit_duration_;

        /**
         * The setters return void, so calls cannot be chained; each value needs its own statement.
         */
        public void setActive_connection_id_limit_(int active_connection_id_limit_) {
            this.active_connection_id_limit_ = active_connection_id_limit_;
        }

        public void setDisable_active_migration_(boolean disable_active_migration_) {
            this.disable_active_migration_ = disable_active_migration_;
        }

        /**
         * This is an int, so a figure above 2,147,483,647 cannot be stored and must be capped
         * before the call.
         */
        public void setInitial_max_data_(int initial_max_data_) {
            this.initial_max_data_ = initial_max_data_;
        }

        public void setMax_ack_delay_(int max_ack_delay_) {
            this.max_ack_delay_ = max_ack_delay_;
        }

        public void setMax_idle_timeout_(int max_idle_timeout_) {
            this.max_idle_timeout_ = max_idle_timeout_;
        }

        public void setInitial_max_stream_data_bidi_local_(int initial_max_stream_data_bidi_local_) {
            this.initial_max_stream_data_bidi_local_ = initial_max_stream_data_bidi_local_;
        }

        public void setInitial_max_streams_bidi_(int initial_max_streams_bidi_) {
            this.initial_max_streams_bidi_ = initial_max_streams_bidi_;
        }

        public void setEnable_0_rtt_(boolean enable_0_rtt_) {
            this.enable_0_rtt_ = enable_0_rtt_;
        }

        public void setMax_retransmit_duration_(int max_retransmit_duration_) {
            this.max_retransmit_duration_ = max_retransmit_duration_;
        }
    }

    /**
     * As in TransportConfig, unset fields read 0 or false, and no setter checks its value.
     */
    public static final class CongestionConfig {
        private int ack_thresh_;
        private int cc_algo_;
        private int init_cwnd_;
        private int initial_rtt_;
        private int max_udp_payload_size_;
        private boolean use_adaptive_reorder_threshold_;
        private boolean use_app_limit_;
        private boolean use_dynamic_switch_cc_algo_;
        /**
         * Unlike the other fields here, this name has no trailing underscore; anything that looks
         * fields up by name must use it exactly as written.
         */
        private boolean use_min_rtt_expire;

        public void setAck_thresh_(int ack_thresh_) {
            this.ack_thresh_ = ack_thresh_;
        }

        public void setCc_algo_(int cc_algo_) {
            this.cc_algo_ = cc_algo_;
        }

        public void setInit_cwnd_(int init_cwnd_) {
            this.init_cwnd_ = init_cwnd_;
        }

        public void setInitial_rtt_(int initial_rtt_) {
            this.initial_rtt_ = initial_rtt_;
        }

        public void setMax_udp_payload_size_(int max_udp_payload_size_) {
            this.max_udp_payload_size_ = max_udp_payload_size_;
        }

        public void setUse_adaptive_reorder_threshold_(boolean use_adaptive_reorder_threshold_) {
            this.use_adaptive_reorder_threshold_ = use_adaptive_reorder_threshold_;
        }

        public void setUse_app_limit_(boolean use_app_limit_) {
            this.use_app_limit_ = use_app_limit_;
        }

        public void setUse_dynamic_switch_cc_algo_(boolean use_dynamic_switch_cc_algo_) {
            this.use_dynamic_switch_cc_algo_ = use_dynamic_switch_cc_algo_;
        }

        public void setUse_min_rtt_expire(boolean use_min_rtt_expire) {
            this.use_min_rtt_expire = use_min_rtt_expire;
        }
    }

    /**
     * This holder has eighteen int and boolean fields, none with a default beyond Java's 0 or
     * false.
     */
    public static final class ClientCustomConfig {
        private int max_write_pkt_cnt_;
        private boolean enable_jni_opt_;
        private boolean enable_report_connect_errno_;
        private int connect_retry_count_;
        private int connect_retry_interval_;
        private boolean enable_log_send_errno_;
        private boolean enable_report_connect_trace_;
        private boolean enable_write_log_;
        private boolean cwnd_init_open_;
        private int pto_ratio_;
        private boolean disable_clear_cid_;
        private int server_abtest_;
        /**
         * This is the only field name in the class with upper-case letters; a lookup by name must
         * match its case.
         */
        private boolean enable_free_ECC_;
        private int psk_interval_;
        private int keep_alive_interval_;
        private int socket_retry_count_;
        private int socket_retry_errno_;
        private int abtest_index_;

        public void setMax_write_pkt_cnt_(int max_write_pkt_cnt_) {
            this.max_write_pkt_cnt_ = max_write_pkt_cnt_;
        }

        public void setEnable_jni_opt_(boolean enable_jni_opt_) {
            this.enable_jni_opt_ = enable_jni_opt_;
        }

        public void setEnable_report_connect_errno_(boolean enable_report_connect_errno_) {
            this.enable_report_connect_errno_ = enable_report_connect_errno_;
        }

        public void setConnect_retry_count_(int connect_retry_count_) {
            this.connect_retry_count_ = connect_retry_count_;
        }

        public void setConnect_retry_interval_(int connect_retry_interval_) {
            this.connect_retry_interval_ = connect_retry_interval_;
        }

        public void setEnable_log_send_errno_(boolean enable_log_send_errno_) {
            this.enable_log_send_errno_ = enable_log_send_errno_;
        }

        public void setEnable_report_connect_trace_(boolean enable_report_connect_trace_) {
            this.enable_report_connect_trace_ = enable_report_connect_trace_;
        }

        public void setEnable_write_log_(boolean enable_write_log_) {
            this.enable_write_log_ = enable_write_log_;
        }

        public void setCwnd_init_open_(boolean cwnd_init_open_) {
            this.cwnd_init_open_ = cwnd_init_open_;
        }

        public void setPto_ratio_(int pto_ratio_) {
            this.pto_ratio_ = pto_ratio_;
        }

        public void setDisable_clear_cid_(boolean disable_clear_cid_) {
            this.disable_clear_cid_ = disable_clear_cid_;
        }

        public void setServer_abtest_(int server_abtest_) {
            this.server_abtest_ = server_abtest_;
        }

        public void setEnable_free_ECC_(boolean enable_free_ECC_) {
            this.enable_free_ECC_ = enable_free_ECC_;
        }

        public void setPsk_interval_(int psk_interval_) {
            this.psk_interval_ = psk_interval_;
        }

        public void setKeep_alive_interval_(int keep_alive_interval_) {
            this.keep_alive_interval_ = keep_alive_interval_;
        }

        public void setSocket_retry_count_(int socket_retry_count_) {
            this.socket_retry_count_ = socket_retry_count_;
        }

        public void setSocket_retry_errno_(int socket_retry_errno_) {
            this.socket_retry_errno_ = socket_retry_errno_;
        }

        public void setAbtest_index_(int abtest_index_) {
            this.abtest_index_ = abtest_index_;
        }
    }
}
