/*
 * Builds a throwaway certificate authority in a temp directory by running the JDK's keytool as
 * child processes, and puts its certificate in a PKCS12 trust store that trust() points the JVM
 * at. For each host it issues a certificate signed by that authority and caches it as a server
 * SSLContext. All stores share one fixed password, and a failing keytool run surfaces as
 * IllegalStateException carrying its output.
 */
package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in's TLS, for the app's https URLs reached through the proxy (CONNECT): a certificate
 * authority made with the JDK's keytool when the server starts, its certificate in a trust store
 * that the JVM's trust store setting points at, and a certificate per host signed by it.
 */
class Tls {
    private static final String PASSWORD = "changeit";
    private final File dir;
    final File trustStore;
    private final Map<String, SSLContext> contexts = new HashMap<String, SSLContext>();

    Tls() {
        try {
            dir = Files.createTempDirectory("api-stub-tls").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        trustStore = new File(dir, "trust.p12");
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=API stand-in CA", "-ext", "bc:c", "-keyalg", "RSA",
                "-validity", "3650", "-keystore", "ca.p12");
        keytool("-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-file", "ca.crt");
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.crt", "-keystore", "trust.p12");
    }

    /** Points the JVM's trust store setting at the stand-in's authority. */
    void trust() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The server side of TLS for one host, with a certificate for it signed by the authority. */
    synchronized SSLContext context(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context == null) {
            String store = host + ".p12";
            keytool("-genkeypair", "-alias", "host", "-dname", "CN=" + host, "-keyalg", "RSA", "-keystore", store);
            keytool("-certreq", "-alias", "host", "-keystore", store, "-file", host + ".csr");
            keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-ext", "san=dns:" + host,
                    "-infile", host + ".csr", "-outfile", host + ".crt", "-rfc");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.crt", "-keystore", store);
            keytool("-importcert", "-alias", "host", "-file", host + ".crt", "-keystore", store);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, store))) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            contexts.put(host, context);
        }
        return context;
    }

    private void keytool(String... args) {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storepass", PASSWORD, "-storetype", "PKCS12"));
        try {
            Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
            byte[] output = readAll(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool " + args[0] + ": " + new String(output));
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
