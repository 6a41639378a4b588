/*
 * Launches throwaway Redis processes for the tests. start builds a redis-server command line on a
 * free port with persistence off and a temporary data folder, then polls until the port accepts
 * connections. startSentinel and startCluster build on start, the latter joining three
 * cluster-enabled servers with redis-cli and waiting for each to report a healthy state. The TLS
 * variants share one self-signed certificate made lazily by tls(), which also points the JVM's
 * trust store at it, and every process goes through run, which logs its output and registers a
 * shutdown hook to stop it.
 */
package kd.bos.redis;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import redis.clients.jedis.Jedis;

/**
 * Starts redis-server processes on free loopback ports; they stop when the test JVM exits.
 */
public final class RedisServers {

    /**
     * Folder holding cert.pem, key.pem and trust.p12; null until tls() first runs, then reused.
     */
    private static File tls;

    private RedisServers() {
    }

    /**
     * A free port whose cluster bus port (port + 10000) is free too.
     */
    public static int freePort() {
        while (true) {
            // nextInt excludes 50000, so the bus port stays at or below 59999, inside the valid
            // port range.
            int port = ThreadLocalRandom.current().nextInt(20000, 50000);
            // Binding both on loopback tests that they are free; the sockets close on return, so
            // another process could still take them before the server starts.
            try (ServerSocket a = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
                    ServerSocket b = new ServerSocket(port + 10000, 1, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (IOException e) {
                // taken, try another
            }
        }
    }

    public static int start(String... args) throws Exception {
        return start(false, args);
    }

    /**
     * With tls, the server listens on the returned port with TLS only.
     */
    public static int start(boolean tls, String... args) throws Exception {
        int port = freePort();
        File dir = Files.createTempDirectory("redis").toFile();
        List<String> command = new ArrayList<>();
        command.add("redis-server");
        // Extra args go first because redis-server reads a leading config file path, which
        // startSentinel passes.
        command.addAll(Arrays.asList(args));
        // An empty --save and --appendonly no keep all data in memory only.
        command.addAll(Arrays.asList("--port", String.valueOf(port), "--bind", "127.0.0.1", "--save", "",
                "--appendonly", "no", "--dir", dir.getPath()));
        if (tls) {
            String cert = tls() + "/cert.pem";
            // Redis applies the later --port, so 0 turns off the plain port and only the TLS port
            // listens; the self-signed cert also serves as its own CA, and clients need no
            // certificate.
            command.addAll(Arrays.asList("--port", "0", "--tls-port", String.valueOf(port), "--tls-cert-file", cert,
                    "--tls-key-file", tls() + "/key.pem", "--tls-ca-cert-file", cert, "--tls-auth-clients", "no",
                    "--tls-replication", "yes", "--tls-cluster", "yes"));
        }
        run(command, new File(dir, "redis.log"));
        // A plain TCP connect is enough to see the server is up, for TLS ports too.
        waitFor(port);
        return port;
    }

    /**
     * A Sentinel watching the master on masterPort under the name "mymaster".
     */
    public static int startSentinel(int masterPort, boolean tls) throws Exception {
        File conf = File.createTempFile("sentinel", ".conf");
        // The last number is the quorum; 1 lets this single sentinel act alone.
        Files.write(conf.toPath(), ("sentinel monitor mymaster 127.0.0.1 " + masterPort + " 1\n").getBytes());
        return start(tls, conf.getPath(), "--sentinel");
    }

    /**
     * Three masters joined into one cluster; returns their ports.
     */
    public static int[] startCluster(boolean tls) throws Exception {
        int[] ports = new int[3];
        List<String> command = new ArrayList<>(Arrays.asList("redis-cli", "--cluster", "create"));
        if (tls) {
            // Inserted after redis-cli so the TLS options come before --cluster.
            command.addAll(1, Arrays.asList("--tls", "--cacert", tls() + "/cert.pem"));
        }
        for (int i = 0; i < ports.length; i++) {
            ports[i] = start(tls, "--cluster-enabled", "yes");
            command.add("127.0.0.1:" + ports[i]);
        }
        // Accepts the proposed slot layout without prompting.
        command.add("--cluster-yes");
        if (run(command, File.createTempFile("cluster", ".log")).waitFor() != 0) {
            throw new IllegalStateException("redis-cli --cluster create failed");
        }
        for (int port : ports) {
            try (Jedis jedis = new Jedis("127.0.0.1", port, tls)) {
                // Polls up to about ten seconds per node and then moves on, even if the state
                // never turns ok.
                for (int i = 0; i < 100 && !jedis.clusterInfo().contains("cluster_state:ok"); i++) {
                    Thread.sleep(100);
                }
            }
        }
        return ports;
    }

    /**
     * A folder with a self-signed cert.pem and its key.pem, which this JVM trusts from the first call.
     */
    private static synchronized File tls() throws Exception {
        if (tls == null) {
            File dir = Files.createTempDirectory("tls").toFile();
            // -nodes leaves the key unencrypted so redis-server can load it without a passphrase.
            run(Arrays.asList("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-subj", "/CN=localhost",
                    "-keyout", dir + "/key.pem", "-out", dir + "/cert.pem"), new File(dir, "openssl.log")).waitFor();
            run(Arrays.asList(System.getProperty("java.home") + "/bin/keytool", "-importcert", "-noprompt", "-file",
                    dir + "/cert.pem", "-keystore", dir + "/trust.p12", "-storepass", "changeit"),
                    new File(dir, "keytool.log")).waitFor();
            // These properties must be set before the JVM builds its default SSL context, which
            // reads them once.
            System.setProperty("javax.net.ssl.trustStore", dir + "/trust.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            tls = dir;
        }
        return tls;
    }

    private static Process run(List<String> command, File log) throws IOException {
        // Stderr is merged into the log file.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return process;
    }

    private static void waitFor(int port) throws InterruptedException {
        // Up to 100 tries, 100 ms apart.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("redis-server did not start on port " + port);
    }
}
