package com.sankuai.kmp.net

/**
 * One API call: the method ("get" or "post"), the path under the API host and what goes with it.
 */
class KApiRequest(val method: String, val path: String) {

    var params: Map<String, Any?> = emptyMap()
        private set

    /** Post params as a JSON body rather than a form. */
    var jsonBody: Boolean = false
        private set

    /** Ask the server to answer with message codes rather than resolved text. */
    var useMsgCode: Boolean = false
        private set

    var needLogin: Boolean = true
        private set

    fun params(params: Map<String, Any?>) {
        this.params = params
    }

    fun setParams(params: Map<String, Any?>) {
        params(params)
    }

    fun setJsonBody(jsonBody: Boolean) {
        this.jsonBody = jsonBody
    }

    fun useMsgCode(useMsgCode: Boolean) {
        this.useMsgCode = useMsgCode
    }

    fun needLogin(needLogin: Boolean) {
        this.needLogin = needLogin
    }

    override fun toString(): String {
        return "KApiRequest(method=$method, path=$path, params=$params)"
    }
}
