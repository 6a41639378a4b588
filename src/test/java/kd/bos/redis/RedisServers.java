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

    private RedisServers() {
    }

    /**
     * A free port whose cluster bus port (port + 10000) is free too.
     */
    public static int freePort() {
        while (true) {
            int port = ThreadLocalRandom.current().nextInt(20000, 50000);
            try (ServerSocket a = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
                    ServerSocket b = new ServerSocket(port + 10000, 1, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (IOException e) {
                // taken, try another
            }
        }
    }

    public static int start(String... args) throws Exception {
        int port = freePort();
        File dir = Files.createTempDirectory("redis").toFile();
        List<String> command = new ArrayList<>();
        command.add("redis-server");
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("--port", String.valueOf(port), "--bind", "127.0.0.1", "--save", "",
                "--appendonly", "no", "--dir", dir.getPath()));
        run(command, new File(dir, "redis.log"));
        waitFor(port);
        return port;
    }

    /**
     * A Sentinel watching the master on masterPort under the name "mymaster".
     */
    public static int startSentinel(int masterPort) throws Exception {
        File conf = File.createTempFile("sentinel", ".conf");
        Files.write(conf.toPath(), ("sentinel monitor mymaster 127.0.0.1 " + masterPort + " 1\n").getBytes());
        return start(conf.getPath(), "--sentinel");
    }

    /**
     * Three masters joined into one cluster; returns their ports.
     */
    public static int[] startCluster() throws Exception {
        int[] ports = new int[3];
        List<String> command = new ArrayList<>(Arrays.asList("redis-cli", "--cluster", "create"));
        for (int i = 0; i < ports.length; i++) {
            ports[i] = start("--cluster-enabled", "yes");
            command.add("127.0.0.1:" + ports[i]);
        }
        command.add("--cluster-yes");
        if (run(command, File.createTempFile("cluster", ".log")).waitFor() != 0) {
            throw new IllegalStateException("redis-cli --cluster create failed");
        }
        for (int port : ports) {
            try (Jedis jedis = new Jedis("127.0.0.1", port)) {
                for (int i = 0; i < 100 && !jedis.clusterInfo().contains("cluster_state:ok"); i++) {
                    Thread.sleep(100);
                }
            }
        }
        return ports;
    }

    private static Process run(List<String> command, File log) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return process;
    }

    private static void waitFor(int port) throws InterruptedException {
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
