import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;

/**
 * Sets a few keys through RedisFactory.getJedisClient(url) and prints them as read back.
 */
public class RedisExample {

    public static void main(String[] args) {
        String url = args.length > 0 ? args[0] : "127.0.0.1:6379";
        // The try block closes the client even when set or get throws.
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            for (int i = 1; i <= 3; i++) {
                jc.set("example:" + i, "value " + i);
                System.out.println("example:" + i + " = " + jc.get("example:" + i));
            }
        }
    }
}
