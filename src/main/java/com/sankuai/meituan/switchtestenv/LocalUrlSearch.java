/*
 * Filters environment lists against a search string, ignoring case. search checks a flat list of
 * EnvUrlObject, matching URL fields and the module name both by pinyin initials from
 * CharacterParser and by raw text. searchEnvObject walks an EnvObject tree and collects the
 * matching nodes. A null or empty query returns the passed list itself, while any real query
 * returns a new list.
 */
package com.sankuai.meituan.switchtestenv;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索Url输入框入口
 */
class LocalUrlSearch {

    /**
     * 判断searchText是否在EnvUrlObject中
     * @param envUrlObj 环境对象
     * @param searchTextFirstLetters searchText的拼音首字母
     * @param searchText 需要搜索的内容
     * @return boolean
     */
    private static boolean contains(DevOnekeySwitchTestEnv.EnvUrlObject envUrlObj, String searchTextFirstLetters, String searchText) {
        if (envUrlObj == null) {
            return false;
        }
        // The five URL fields are compared with the initials form of the query, not the raw query.
        // For ASCII input getFirstLetter keeps every character, so "api" stays "api", but a
        // Chinese query is reduced to its pinyin initials. If the pinyin table failed to load, the
        // initials are null, so only the final raw module-name check can match.
        boolean isContainSearchText;
        // http
        isContainSearchText = contains(searchTextFirstLetters, envUrlObj.envHttpUrl);
        if (isContainSearchText) {
            return true;
        }
        // https
        isContainSearchText = contains(searchTextFirstLetters, envUrlObj.envHttpsUrl);
        if (isContainSearchText) {
            return true;
        }
        // prod
        isContainSearchText = contains(searchTextFirstLetters, envUrlObj.prodHttpUrl);
        if (isContainSearchText) {
            return true;
        }
        // prods
        isContainSearchText = contains(searchTextFirstLetters, envUrlObj.prodHttpsUrl);
        if (isContainSearchText) {
            return true;
        }
        // effect
        isContainSearchText = contains(searchTextFirstLetters, envUrlObj.effectUrl);
        if (isContainSearchText) {
            return true;
        }
        // 模块名首字母
        isContainSearchText = containsFirstLetters(searchTextFirstLetters, envUrlObj.moduleName);
        if (isContainSearchText) {
            return true;
        }
        // 模块名完整字符
        isContainSearchText = contains(searchText, envUrlObj.moduleName);
        return isContainSearchText;
    }

    /**
     * 判断text的拼音首字母中是否包含searchText，忽略大小写
     * @param searchText 需要搜索的文本
     * @param text 被搜索的文本
     * @return boolean
     */
    private static boolean containsFirstLetters(String searchText, String text) {
        // The caller has already turned the query into initials, and text is turned into initials
        // here. So a short initials query can match a Chinese module name, while ASCII names are
        // compared unchanged.
        return contains(searchText, CharacterParser.getFirstLetter(text));
    }

    /**
     * 匹配过滤环境
     *
     * @param searchText 搜索文本
     * @param envUrlList 环境列表
     * @return 返回搜索到的和搜索词相关的环境信息
     */
    public static List<DevOnekeySwitchTestEnv.EnvUrlObject> search(CharSequence searchText, List<DevOnekeySwitchTestEnv.EnvUrlObject> envUrlList) {
        // With nothing to search for, the caller's own list is returned, not a copy.
        if (searchText == null) {
            return envUrlList;
        }
        String searchWord = searchText.toString();
        if (TextUtils.isEmpty(searchWord)) {
            return envUrlList;
        }
        // Computed once per search and reused for every object.
        String firstLetters = CharacterParser.getFirstLetter(searchWord);
        List<DevOnekeySwitchTestEnv.EnvUrlObject> result = new ArrayList<DevOnekeySwitchTestEnv.EnvUrlObject>();
        // A null or empty list yields an empty result list, not null.
        if (envUrlList != null && envUrlList.size() > 0) {
            for (DevOnekeySwitchTestEnv.EnvUrlObject envObj : envUrlList) {
                boolean isContains = contains(envObj, firstLetters, searchWord);
                if (isContains) {
                    result.add(envObj);
                }
            }
        }
        return result;
    }

    /**
     * 递归搜索环境树
     *
     * @param searchText 查询文本
     * @param envList 环境列表
     * @return 返回搜索到的环境列表
     */
    public static List<DevOnekeySwitchTestEnv.EnvObject> searchEnvObject(CharSequence searchText, List<DevOnekeySwitchTestEnv.EnvObject> envList) {
        if (searchText == null) {
            return envList;
        }
        String searchWord = searchText.toString();
        if (TextUtils.isEmpty(searchWord)) {
            return envList;
        }
        List<DevOnekeySwitchTestEnv.EnvObject> result = new ArrayList<DevOnekeySwitchTestEnv.EnvObject>();
        if (envList != null && envList.size() > 0) {
            for (DevOnekeySwitchTestEnv.EnvObject envObj : envList) {
                searchEnvObject(searchWord, envObj, result);
            }
        }
        return result;
    }
    
    /**
     * Depth-first: a node whose name matches is added and its subtree is skipped, so a matching
     * parent hides matching children. A node that does not match, or has no name, is only a path
     * to its children, and results come out in pre-order.
     */
    private static void searchEnvObject(String searchWord, DevOnekeySwitchTestEnv.EnvObject envObj, List<DevOnekeySwitchTestEnv.EnvObject> result) {
        if (envObj == null) {
            return;
        }
        // 当前节点就是目标节点
        if (!TextUtils.isEmpty(envObj.name)) {
            // Tree nodes are matched on the raw query only; unlike search, pinyin initials are not
            // used.
            boolean isContains = contains(searchWord, envObj.name);
            if (isContains) {
                result.add(envObj);
                return;
            }
        }
        // 继续递归子节点
        List<DevOnekeySwitchTestEnv.EnvObject> childEnvList = envObj.envObjectList;
        if (childEnvList != null && childEnvList.size() > 0) {
            for (DevOnekeySwitchTestEnv.EnvObject childEnvObj : envObj.envObjectList) {
                searchEnvObject(searchWord, childEnvObj, result);
            }
        }
    }
    
    /**
     * @param searchText 需要查找的字符串
     * @param text 判断text是否含有searchText,忽略大小写
     * @return boolean
     */
    private static boolean contains(String searchText, String text) {
        // Null or empty on either side is no match, so an empty query never matches here, even
        // though the public methods treat it as match-all.
        if (!(TextUtils.isEmpty(searchText) || TextUtils.isEmpty(text))) {
            searchText = searchText.toLowerCase();
            text = text.toLowerCase();
            return text.contains(searchText);
        }
        return false;
    }
}
