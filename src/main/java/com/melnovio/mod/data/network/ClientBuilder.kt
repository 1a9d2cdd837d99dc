/*
 * Exposes the authorization interceptor built by WorkNetClient.
 */
package com.melnovio.mod.data.network

import okhttp3.Interceptor

object ClientBuilder {
    fun interceptorAuthor(): Interceptor = WorkNetClient.authorizationInterceptor()
}
