/*
 * Registers a provider named "AndroidKeyStore" whose key store and AES key generator share one
 * map, linked by alias. The generator, once given a key spec, records that spec's alias and puts
 * each key it makes into the map under it; the store then answers lookups from the same map.
 * install() must run before code asks for the "AndroidKeyStore" provider. The map lives in an
 * object and is never cleared, so keys stay for the rest of the JVM, across tests.
 */
package com.ralvilix.testing

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stand-in for the device's "AndroidKeyStore", which Robolectric does not have: an in-memory key
 * store and AES key generator, so that EncryptedSharedPreferences (SecureTokenStorage) works in
 * tests. Keys are plain AES keys held in memory.
 */
object FakeAndroidKeyStore {
    /**
     * Wrapped with synchronizedMap so single gets and puts from different threads do not
     * interleave.
     */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())

    fun install() {
        // The null check lets AppTest call this before every test while adding the provider only
        // once per JVM.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    private class KeyStoreProvider : Provider("AndroidKeyStore", 1.0, "Fake AndroidKeyStore for tests") {
        init {
            // The JCA creates these classes by name through their no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an alias that was never stored gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * No certificates are kept, so every entry is a bare secret key and certificate queries
         * give null or false.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Dates are not stored, so each call gives the current time.
         */
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases to a list first, so later changes to the map do not affect the
         * enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Both are no-ops, so KeyStore.load(null) succeeds, which is required before the store can
         * be used, and nothing is ever written anywhere.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * The key bytes come from SunJCE's ordinary AES generator.
         */
        private val delegate: KeyGenerator = KeyGenerator.getInstance("AES", "SunJCE")
        private var alias: String? = null

        /**
         * With no size given, keys are 256 bits. The SecureRandom is ignored in all three
         * overloads.
         */
        override fun engineInit(random: SecureRandom?) = delegate.init(256)
        override fun engineInit(keysize: Int, random: SecureRandom?) = delegate.init(keysize)
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // android.security.keystore.KeyGenParameterSpec, read reflectively as it is an Android class
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            // A size of 0 or -1 falls back to 256 bits. A spec without these two methods makes
            // getMethod throw NoSuchMethodException.
            val size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            delegate.init(if (size > 0) size else 256)
        }
        /**
         * A key is kept only when an alias was set by the spec overload. Otherwise it is returned
         * but not stored. Later keys made by the same generator replace the entry under that
         * alias.
         */
        override fun engineGenerateKey(): SecretKey = delegate.generateKey().also { key -> alias?.let { keys[it] = key } }
    }
}
