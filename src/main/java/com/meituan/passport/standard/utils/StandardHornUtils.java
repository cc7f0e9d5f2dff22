/*
 * Decides from a URL's host and path whether a request should be intercepted and whether the
 * logout dialog should be hidden. Rules come from two StandardHornBean sources: a built-in local
 * bean from getLocalBean, and a remote bean held in config, which initHornConfig loads once from
 * stored JSON before registering a Horn callback. The parsed bean replaces config under
 * configLock's write lock, and shouldInterceptUrl and shouldHideLogoutDialog read config under the
 * read lock. Both resolve rules by exact host first and then by dot-prefixed host suffix, and they
 * match paths by prefix or by a single {} placeholder.
 */
package com.meituan.passport.standard.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.passport.standard.pojo.StandardHornBean;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class StandardHornUtils {
    /**
     * horn工具是否已经初始化过
     */
    public static volatile boolean initialized;
    /**
     * config更新锁
     */
    public static final ReentrantReadWriteLock configLock = new ReentrantReadWriteLock();
    /**
     * 配置项
     */
    public static volatile StandardHornBean config = new StandardHornBean();

    /**
     * 判断一个host是否命中清单
     * host列表分为确定匹配和模糊匹配
     * 1. 以'.'开头的host配置，说明是模糊匹配，匹配所有以该配置结尾的域名
     * 2. 不以'.'开头的host，说明是精确匹配
     *
     * @param host http uri后的host部分
     * @param list host列表
     * @return true:命中， false：没有命中
     */
    public static boolean isHostInList(String host, List<String> list) {
        // An empty list or host gives false. With entry ".a.com", "m.a.com" matches but bare
        // "a.com" does not, because the entry keeps its leading dot.
        if (PassportUtils.isListEmpty(list) || TextUtils.isEmpty(host)) {
            return false;
        }
        for (String hostConfig : list) {
            if (hostConfig.startsWith(".")) {
                if (host.endsWith(hostConfig)) {
                    return true;
                }
            } else {
                if (TextUtils.equals(host, hostConfig)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断一个path是否命中清单
     *
     * @param path    http uri中的path部分
     * @param pattern path匹配规则列表
     * @return true:命中， false：没有命中
     */
    public static boolean matchesPattern(String path, List<String> pattern) {
        if (PassportUtils.isListEmpty(pattern) || TextUtils.isEmpty(path)) {
            return false;
        }
        for (String pathPattern : pattern) {
            // A plain prefix match is tried before any placeholder handling, so pattern "/api"
            // also matches "/apiv2".
            if(path.startsWith(pathPattern)){
                return true;
            }
            if(pathPattern.contains("{") && pathPattern.contains("}")){
                //如果包含{}
                int blockIndex = pathPattern.indexOf("{");
                int blockEnd = pathPattern.indexOf("}");
                String startStatic = pathPattern.substring(0,blockIndex);
                String endStatic;
                if(blockEnd+1==pathPattern.length()){
                    endStatic = "";
                }else{
                    endStatic = pathPattern.substring(blockEnd+1);
                }
                // An empty side places no limit on that end, so "{x}.json" accepts any path ending
                // in ".json".
                if(TextUtils.isEmpty(startStatic) && path.endsWith(endStatic)){
                    return true;
                }
                if(TextUtils.isEmpty(endStatic) && path.startsWith(startStatic)){
                    return true;
                }
                if(path.startsWith(startStatic) && path.endsWith(endStatic)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据status（w/b/wb）判断path是否命中白名单/黑名单配置
     */
    public static boolean matchesItem(String path, StandardHornBean.StandardHornItemBean standardHornItemBean){
        // A missing bean or status never matches.
        if(standardHornItemBean==null || TextUtils.isEmpty(standardHornItemBean.status)){
            return false;
        }
        String status = standardHornItemBean.status;
        boolean result = false;
        switch (status){
            case "w":
                result = matchesPattern(path,standardHornItemBean.whiteList);
                break;
            case "b":
                // With status b, an empty path or an empty blacklist counts as not listed, so the
                // result is true.
                result = !matchesPattern(path,standardHornItemBean.blackList);
                break;
            default:
                // With wb, a blacklist hit wins over the whitelist; any other unknown status
                // leaves the result false.
                if(TextUtils.equals("wb",standardHornItemBean.status)){
                    if((!matchesPattern(path,standardHornItemBean.blackList))){
                        result = matchesPattern(path,standardHornItemBean.whiteList);
                    }else{
                        result = false;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * 判断给定的 url 是否命中本地配置或线上配置
     *
     * @param url 要检查的 url
     * @return true 命中，false 未命中
     */
    public static boolean shouldInterceptUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Unparseable URLs and URLs without a host are never intercepted.
        URI uri = PassportUtils.parseUri(url);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if(TextUtils.isEmpty(host)){
            return false;
        }
        //本地配置
        if(!config.disableLocalConfig && matchesBean(StandardHornBean.getLocalBean(),host,path)){
            return true;
        }
        //查询线上配置
        configLock.readLock().lock();
        try {
            if (config.enable) {
                return matchesBean(config,host,path);
            }
            return false;
        } finally {
            configLock.readLock().unlock();
        }
    }

    /*
    * return true: 命中
    * return false: 未命中
    *
     */
    public static boolean shouldHideLogoutDialog(String requestUrl){
        if(TextUtils.isEmpty(requestUrl)){
            return false;
        }
        URI uri = PassportUtils.parseUri(requestUrl);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        configLock.readLock().lock();
        try {
            // 优先白名单
            if(isHostInList(host,config.hideLogoutDialogHostList)){
                return true;
            }

            if (PassportUtils.isMapEmpty(config.hideLogoutDialogPathMap) || TextUtils.isEmpty(host)) {
                 return false;
            }

            String matchedKey = null;
            // An exact host key is preferred. Otherwise suffixes are tried from the leftmost dot,
            // so "a.b.c.com" tries ".b.c.com", ".c.com" and then ".com". The loop stops before the
            // last character, so a trailing dot alone is never tried. The first key found is used
            // even if its patterns fail.
            if (config.hideLogoutDialogPathMap.containsKey(host)) {
                matchedKey = host;
            } else {
                //模糊匹配
                for (int i = 0; i < host.length() - 1; i++) {
                    if (host.charAt(i) == '.') {
                        String sub = host.substring(i);
                        if (config.hideLogoutDialogPathMap.containsKey(sub)) {
                            matchedKey = sub;
                            break;
                        }
                    }
                }
            }
            if (matchedKey == null) {
                return false;
            }
            // 当前页面（域名+path）不弹出弹框
            return matchesPattern(path, config.hideLogoutDialogPathMap.get(matchedKey));
        } finally {
            configLock.readLock().unlock();
        }
    }

    /**
     * 判断host和path是否命中配置：先按hostBean判断host，未命中再按pathBeanMap判断path
     */
    public static boolean matchesBean(StandardHornBean standardHornBean,String host, String path) {
        // Host rules apply only when hostBean exists and host is non-empty. An empty status is
        // treated as wb, and any unknown status also takes the wb branch through default.
        boolean hostCheck = false;
        StandardHornBean.StandardHornItemBean hostBean = standardHornBean.hostBean;
        if ((hostBean != null) && !TextUtils.isEmpty(host)) {
            String status = TextUtils.isEmpty(hostBean.status)?"wb":hostBean.status;
            switch (status) {
                case "w":
                    hostCheck = isHostInList(host, hostBean.whiteList);
                    break;
                case "b":
                    hostCheck = !isHostInList(host, hostBean.blackList);
                    break;
                default:
                    if (!isHostInList(host, hostBean.blackList)) {
                        //非黑名单里情况下，再进行白名单判断
                        hostCheck = isHostInList(host, hostBean.whiteList);
                    }
                    break;

            }
        }
        // A host miss does not end the check; path rules keyed by host are tried next.
        if(hostCheck) {
            return true;
        }
        if(PassportUtils.isMapEmpty(standardHornBean.pathBeanMap)){
            return false;
        }
        // Suffix lookup works as in shouldHideLogoutDialog: the longest matching suffix key wins
        // and its item alone decides, with no fallback to shorter suffixes.
        if(standardHornBean.pathBeanMap.containsKey(host)){
            return matchesItem(path,standardHornBean.pathBeanMap.get(host));
        }else{
            //模糊匹配
            // 从左到右依次尝试以'.'开头的后缀
            for(int i=0;i<host.length()-1;i++){
                if(host.charAt(i)=='.'){
                    String subHost = host.substring(i);
                    if(standardHornBean.pathBeanMap.containsKey(subHost)){
                        return matchesItem(path,standardHornBean.pathBeanMap.get(subHost));
                    }
                }
            }
        }
        return false;
    }

    public static boolean isCtnEnabled() {
        return config.enableCTN;
    }

    public static boolean initHornConfig() {
        // Only the first call loads and registers. initialized is set before parsing, so a failed
        // parse is not retried and the current config stays in use.
        if (!initialized) {
            initialized = true;
            String config = ConfigStorage.getConfig();
            if (!TextUtils.isEmpty(config)) {
                try {
                    StandardHornBean bean = new Gson().fromJson(config, StandardHornBean.class);
                    if (bean != null) {
                        // The parsed bean replaces config under the write lock, so a reader
                        // holding the read lock never sees the swap mid-check.
                        configLock.writeLock().lock();
                        try {
                            StandardHornUtils.config = bean;
                        } finally {
                            configLock.writeLock().unlock();
                        }
                        PassportLog.warn("parseBean:",StandardHornUtils.config.toString(),"");
                    }
                } catch (Throwable throwable) {
                    PassportLog.warn("parseBean,","Exception e="+throwable,"");
                }
            }
            HashMap<String,Object> params = new HashMap<>();
            // Building the params calls PassportUtils.getPackageName, which loads the passport
            // provider if it is not yet cached and sends its union ID as packageName.
            params.put("packageName", PassportUtils.getPackageName());
            Horn.register("passport_std_config_oversea_android", new StandardHornCallback(), params);
        }
        // Every call, including repeated ones, returns the enable flag of whichever config is
        // current.
        return config.enable;
    }
}
