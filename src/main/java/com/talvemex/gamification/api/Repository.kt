package com.talvemex.gamification.api

import android.util.Log

import com.talvemex.gamification.ui.InitiateGame

import java.nio.charset.Charset
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object Repository {

    ////for sslHosts
    val trustAllCerts: Array<TrustManager> = arrayOf<TrustManager>(
        object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        }
    )

    /**
     * Peeks at the body without consuming it. The whole source is buffered, and a clone is read,
     * so the caller can still read the original. A body that is not a JSON object is logged as such,
     * without its text (the exception's message would carry the whole body), and passes through
     * unchanged.
     */
    private fun interceptClient(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        // Throws if the response has no body.
        val rawJson: String = response.body!!.source().let {
            it.request(Long.MAX_VALUE)
            it.buffer.clone().readString(Charset.defaultCharset())
        }
        try {
            JSONObject(rawJson)
        } catch (e: java.lang.Exception) {
            Log.w("Repository", "The response body is not a JSON object")
        }
        return response
    }


    ////get Client
    val client: Retrofit
        get() {
            val sslContext = SSLContext.getInstance("SSL")
            // Null arguments make the context use the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null)
            val sslSocketFactory = sslContext.socketFactory
            // Server certificates are checked against the platform's trusted authorities
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val defaultTrustManager = trustManagerFactory.trustManagers[0] as X509TrustManager

            val logging = HttpLoggingInterceptor()
            // Nothing is logged: bodies, URLs and headers carry subscriber numbers, user ids and
            // rewards. At a higher level only the two redacted headers would be masked.
            logging.level = HttpLoggingInterceptor.Level.NONE
            logging.redactHeader(Endpoints.Params.AUTHORIZATION)
            logging.redactHeader(Endpoints.Params.CLIENT_TOKEN)

            val client: OkHttpClient =
                OkHttpClient.Builder().addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, defaultTrustManager)
                    .addInterceptor { chain: Interceptor.Chain ->
                        interceptClient(
                            chain
                        )
                    }
                    .build()
            return Retrofit.Builder()
                .baseUrl(InitiateGame.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

}
