/*
 * Holds trust store and key store locations with their passwords, read from an XML element or
 * passed in directly, and compares instances by value. The private no-argument constructor means
 * instances come only from parse, getSSLConfig or the copy constructor. hashCode and equals both
 * tolerate null fields, so they stay consistent with each other.
 */
package cn.com.brivotia.watchdog;

import com.util.Utils;

import org.w3c.dom.Element;

class SSLConfig {
  private String trustStore;
  private String trustStorePasswd;
  private String keyStore;
  private String keyStorePasswd;

  private SSLConfig() {

  }

  /**
   * TrustStore and TrustStorePasswd go through WDUtils.getNotNullValueOfTextElement, while
   * KeyStore and KeyStorePasswd use Utils.getElementText, the helper ServiceConfig uses for its
   * optional entries.
   */
  static SSLConfig parse(Element ssl) throws Exception {
    SSLConfig config = new SSLConfig();
    config.trustStore = WDUtils.getNotNullValueOfTextElement(ssl, "TrustStore");
    config.trustStorePasswd = WDUtils.getNotNullValueOfTextElement(ssl, "TrustStorePasswd");
    config.keyStore = Utils.getElementText(ssl, "KeyStore");
    config.keyStorePasswd = Utils.getElementText(ssl, "KeyStorePasswd");
    return config;
  }

  /**
   * Copies the four references; Strings are immutable, and later setter calls on the source
   * replace its references without touching this copy.
   */
  SSLConfig(SSLConfig s) {
    this.trustStore = s.trustStore;
    this.trustStorePasswd = s.trustStorePasswd;
    this.keyStore = s.keyStore;
    this.keyStorePasswd = s.keyStorePasswd;
  }

  static SSLConfig getSSLConfig(String trustStore, String trustStorePasswd, String keyStore, String keyStorePasswd) {
    SSLConfig s = new SSLConfig();
    s.trustStore = trustStore;
    s.trustStorePasswd = trustStorePasswd;
    s.keyStore = keyStore;
    s.keyStorePasswd = keyStorePasswd;
    return s;
  }

  void setTrustStore(String trustStore) {
    this.trustStore = trustStore;
  }

  String getTrustStore() {
    return this.trustStore;
  }

  void setTrustStorePasswd(String trustStorePasswd) {
    this.trustStorePasswd = trustStorePasswd;
  }

  String getTrustStorePasswd() {
    return this.trustStorePasswd;
  }

  void setKeyStore(String keyStore) {
    this.keyStore = keyStore;
  }

  String getKeyStore() {
    return this.keyStore;
  }

  void setKeyStorePasswd(String keyStorePasswd) {
    this.keyStorePasswd = keyStorePasswd;
  }

  String getKeyStorePasswd() {
    return this.keyStorePasswd;
  }

  /**
   * Each non-null field folds in as hash*17 + (fieldHash*17 + 37), and null fields are skipped, so
   * all-null gives 0. For example, only a trustStore with hashCode 1 gives 0*17 + 54 = 54. Int
   * overflow wraps silently.
   */
  public int hashCode() {
    int hashCode = 0;
    if (trustStore != null) {
      hashCode = hashCode * 17 + (trustStore.hashCode() * 17 + 37);
    }

    if (trustStorePasswd != null) {
      hashCode = hashCode * 17 + (trustStorePasswd.hashCode() * 17 + 37);
    }

    if (keyStore != null) {
      hashCode = hashCode * 17 + (keyStore.hashCode() * 17 + 37);
    }

    if (keyStorePasswd != null) {
      hashCode = hashCode * 17 + (keyStorePasswd.hashCode() * 17 + 37);
    }

    return hashCode;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    else if (obj instanceof SSLConfig) {
      SSLConfig s = (SSLConfig) obj;
      // Each test fails when this field is non-null and differs, or is null while the other's is
      // not; two nulls match.
      if ( (trustStore != null && !trustStore.equals(s.trustStore)) || (trustStore == null && s.trustStore != null)) {
        return false;
      }

      if ( (trustStorePasswd != null && !trustStorePasswd.equals(s.trustStorePasswd)) || (trustStorePasswd == null && s.trustStorePasswd != null)) {
        return false;
      }

      if ( (keyStore != null && !keyStore.equals(s.keyStore)) || (keyStore == null && s.keyStore != null)) {
        return false;
      }

      if ( (keyStorePasswd != null && !keyStorePasswd.equals(s.keyStorePasswd)) || (keyStorePasswd == null && s.keyStorePasswd != null)) {
        return false;
      }

      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Writes one line per field in declaration order, with the word null for absent fields.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("SSLConfig{\n");

    if (trustStore != null) {
      buf.append("trustStore:" + trustStore + "\n");
    }
    else {
      buf.append("trustStore:null\n");
    }

    if (trustStorePasswd != null) {
      buf.append("trustStorePasswd:" + trustStorePasswd + "\n");
    }
    else {
      buf.append("trustStorePasswd:null\n");
    }

    if (keyStore != null) {
      buf.append("keyStore:" + keyStore + "\n");
    }
    else {
      buf.append("keyStore:null\n");
    }

    if (keyStorePasswd != null) {
      buf.append("keyStorePasswd:" + keyStorePasswd + "\n");
    }
    else {
      buf.append("keyStorePasswd:null\n");
    }

    buf.append("}\n");
    return buf.toString();
  }
}
