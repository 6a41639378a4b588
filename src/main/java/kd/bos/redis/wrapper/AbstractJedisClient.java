/*
 * Adapts a connection of type T, which implements both the String and the byte[] command
 * interfaces, to JedisClient. Almost every method passes its arguments to the same-named method on
 * jedis and returns the answer unchanged, so Jedis exceptions and null replies reach the caller as
 * they are. The Jedis 2 style overloads near the end never touch jedis directly. They rewrite
 * their arguments and call this object's own Jedis 3 overloads, so a subclass that overrides those
 * overloads changes the older ones too. Subclasses supply the connection and get helpers for INFO
 * text and reflective calls.
 */
package kd.bos.redis.wrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.redis.JedisClient;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitPosParams;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.StreamConsumersInfo;
import redis.clients.jedis.StreamEntry;
import redis.clients.jedis.StreamEntryID;
import redis.clients.jedis.StreamGroupInfo;
import redis.clients.jedis.StreamInfo;
import redis.clients.jedis.StreamPendingEntry;
import redis.clients.jedis.StreamPendingSummary;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.commands.BinaryJedisCommands;
import redis.clients.jedis.commands.JedisCommands;
import redis.clients.jedis.params.GeoAddParams;
import redis.clients.jedis.params.GeoRadiusParam;
import redis.clients.jedis.params.GetExParams;
import redis.clients.jedis.params.LPosParams;
import redis.clients.jedis.params.RestoreParams;
import redis.clients.jedis.params.SetParams;
import redis.clients.jedis.params.StrAlgoLCSParams;
import redis.clients.jedis.params.XAddParams;
import redis.clients.jedis.params.XAutoClaimParams;
import redis.clients.jedis.params.XClaimParams;
import redis.clients.jedis.params.XPendingParams;
import redis.clients.jedis.params.XTrimParams;
import redis.clients.jedis.params.ZAddParams;
import redis.clients.jedis.params.ZIncrByParams;
import redis.clients.jedis.resps.KeyedListElement;
import redis.clients.jedis.resps.LCSMatchResult;
import redis.clients.jedis.util.SafeEncoder;

/**
 * Delegates every JedisCommands and BinaryJedisCommands method to {@code jedis}, and implements
 * JedisClient's Jedis 2 style methods by converting them to the Jedis 3 ones.
 */
public abstract class AbstractJedisClient<T extends JedisCommands & BinaryJedisCommands> implements JedisClient {

    /**
     * Final and set only in the constructor, so every command on this object goes to the same
     * connection. Its double bound lets both the String and the byte[] overload of each command
     * resolve at compile time.
     */
    protected final T jedis;

    /**
     * The argument is stored as given, without a null check, so a null connection fails only at
     * the first command, with a NullPointerException.
     */
    protected AbstractJedisClient(T jedis) {
        this.jedis = jedis;
    }

    /**
     * String-keyed commands begin here and run through strAlgoLCSStrings; they resolve against
     * JedisCommands. A plain SET overwrites any existing value of any type and clears the key's
     * old TTL.
     */
    @Override
    public String set(String key, String value) {
        return jedis.set(key, value);
    }

    /**
     * SetParams carries the NX/XX and EX/PX choices; toSetParams below builds one from Jedis 2
     * flag words. When NX or XX stops the write, Redis answers nil and the result is null instead
     * of OK.
     */
    @Override
    public String set(String key, String value, SetParams params) {
        return jedis.set(key, value, params);
    }

    /**
     * Null when the key is missing. A key holding a hash, list or other non-string type makes
     * Redis reply WRONGTYPE, which Jedis throws.
     */
    @Override
    public String get(String key) {
        return jedis.get(key);
    }

    /**
     * Reads and deletes in a single command, so no other client sees the value between the two
     * steps; null when the key is missing.
     */
    @Override
    public String getDel(String key) {
        return jedis.getDel(key);
    }

    /**
     * Returns the value and, in the same command, changes the key's expiry as params say, for
     * example setting EX or PX or removing it with PERSIST.
     */
    @Override
    public String getEx(String key, GetExParams params) {
        return jedis.getEx(key, params);
    }

    /**
     * Asks about one key only, hence a Boolean and not a count.
     */
    @Override
    public Boolean exists(String key) {
        return jedis.exists(key);
    }

    /**
     * The reply is 1 when a timeout was removed, and 0 when the key is missing or had no timeout.
     */
    @Override
    public Long persist(String key) {
        return jedis.persist(key);
    }

    @Override
    public String type(String key) {
        return jedis.type(key);
    }

    /**
     * DUMP returns Redis's own serialized form of the value; only RESTORE reads it back, and this
     * class treats it as opaque bytes.
     */
    @Override
    public byte[] dump(String key) {
        return jedis.dump(key);
    }

    /**
     * ttl is in milliseconds, and 0 means no expiry. An existing key makes Redis reply with a
     * BUSYKEY error; restoreReplace below overwrites instead.
     */
    @Override
    public String restore(String key, long ttl, byte[] serializedValue) {
        return jedis.restore(key, ttl, serializedValue);
    }

    @Override
    public String restoreReplace(String key, long ttl, byte[] serializedValue) {
        return jedis.restoreReplace(key, ttl, serializedValue);
    }

    @Override
    public String restore(String key, long ttl, byte[] serializedValue, RestoreParams params) {
        return jedis.restore(key, ttl, serializedValue, params);
    }

    /**
     * Seconds count from now, while expireAt takes an absolute Unix time in seconds. The p-forms
     * work in milliseconds, so expire(k, 10) and pexpire(k, 10000) set the same deadline.
     */
    @Override
    public Long expire(String key, long seconds) {
        return jedis.expire(key, seconds);
    }

    @Override
    public Long pexpire(String key, long milliseconds) {
        return jedis.pexpire(key, milliseconds);
    }

    @Override
    public Long expireAt(String key, long unixTime) {
        return jedis.expireAt(key, unixTime);
    }

    @Override
    public Long pexpireAt(String key, long millisecondsTimestamp) {
        return jedis.pexpireAt(key, millisecondsTimestamp);
    }

    /**
     * TTL answers -2 for a missing key and -1 for a key without expiry; pttl below gives the same
     * answers in milliseconds.
     */
    @Override
    public Long ttl(String key) {
        return jedis.ttl(key);
    }

    @Override
    public Long pttl(String key) {
        return jedis.pttl(key);
    }

    @Override
    public Long touch(String key) {
        return jedis.touch(key);
    }

    /**
     * Bit offsets count from the most significant bit of the first byte. The reply is the bit's
     * old value, and setting offset 7 on a missing key creates a one-byte string whose value is 1.
     */
    @Override
    public Boolean setbit(String key, long offset, boolean value) {
        return jedis.setbit(key, offset, value);
    }

    /**
     * The value text is sent as given, and Redis accepts only 1 or 0 for it.
     */
    @Override
    public Boolean setbit(String key, long offset, String value) {
        return jedis.setbit(key, offset, value);
    }

    @Override
    public Boolean getbit(String key, long offset) {
        return jedis.getbit(key, offset);
    }

    /**
     * Writes at a byte offset, padding a shorter string with zero bytes, and returns the new
     * length: on a missing key, setrange(k, 3, "ab") returns 5.
     */
    @Override
    public Long setrange(String key, long offset, String value) {
        return jedis.setrange(key, offset, value);
    }

    /**
     * Both offsets are inclusive, and negative ones count from the end: on "hello", getrange(k, 1,
     * -2) is "ell".
     */
    @Override
    public String getrange(String key, long startOffset, long endOffset) {
        return jedis.getrange(key, startOffset, endOffset);
    }

    /**
     * Stores the new value and returns the old one, or null if the key was missing.
     */
    @Override
    public String getSet(String key, String value) {
        return jedis.getSet(key, value);
    }

    /**
     * 1 when the key was created and 0 when it already existed; this reports with a number where
     * set with NX reports with null.
     */
    @Override
    public Long setnx(String key, String value) {
        return jedis.setnx(key, value);
    }

    /**
     * Sets the value and its expiry together; a seconds value of zero or less makes Redis reject
     * the command.
     */
    @Override
    public String setex(String key, long seconds, String value) {
        return jedis.setex(key, seconds, value);
    }

    @Override
    public String psetex(String key, long milliseconds, String value) {
        return jedis.psetex(key, milliseconds, value);
    }

    /**
     * The counter commands read the stored string as a 64-bit integer, treat a missing key as 0
     * and return the new value, so decrBy(k, 5) on a missing key returns -5. A non-integer value
     * or a result outside the long range makes Redis reply with an error.
     */
    @Override
    public Long decrBy(String key, long decrement) {
        return jedis.decrBy(key, decrement);
    }

    @Override
    public Long decr(String key) {
        return jedis.decr(key);
    }

    @Override
    public Long incrBy(String key, long increment) {
        return jedis.incrBy(key, increment);
    }

    /**
     * Works on decimal text, so after set(k, "10.5"), incrByFloat(k, 0.1) returns 10.6 and stores
     * it as text.
     */
    @Override
    public Double incrByFloat(String key, double increment) {
        return jedis.incrByFloat(key, increment);
    }

    @Override
    public Long incr(String key) {
        return jedis.incr(key);
    }

    /**
     * Creates a missing key and returns the string's new length in bytes.
     */
    @Override
    public Long append(String key, String value) {
        return jedis.append(key, value);
    }

    /**
     * SUBSTR is the older name of GETRANGE, with the same inclusive bounds that may be negative.
     */
    @Override
    public String substr(String key, int start, int end) {
        return jedis.substr(key, start, end);
    }

    /**
     * Returns how many fields were newly added, so overwriting an existing field counts 0; the Map
     * form below sets several fields in one command.
     */
    @Override
    public Long hset(String key, String field, String value) {
        return jedis.hset(key, field, value);
    }

    @Override
    public Long hset(String key, Map<String, String> hash) {
        return jedis.hset(key, hash);
    }

    @Override
    public String hget(String key, String field) {
        return jedis.hget(key, field);
    }

    @Override
    public Long hsetnx(String key, String field, String value) {
        return jedis.hsetnx(key, field, value);
    }

    /**
     * Sets the same fields as hset with a map, but replies OK where hset replies with a count.
     */
    @Override
    public String hmset(String key, Map<String, String> hash) {
        return jedis.hmset(key, hash);
    }

    /**
     * Returns one slot per requested field, in request order, with null for each missing field.
     */
    @Override
    public List<String> hmget(String key, String... fields) {
        return jedis.hmget(key, fields);
    }

    /**
     * Applies the integer counter rules to a single field, starting a missing field at 0.
     */
    @Override
    public Long hincrBy(String key, String field, long value) {
        return jedis.hincrBy(key, field, value);
    }

    @Override
    public Double hincrByFloat(String key, String field, double value) {
        return jedis.hincrByFloat(key, field, value);
    }

    @Override
    public Boolean hexists(String key, String field) {
        return jedis.hexists(key, field);
    }

    /**
     * Counts only fields that existed, and the key disappears when its last field is removed.
     */
    @Override
    public Long hdel(String key, String... field) {
        return jedis.hdel(key, field);
    }

    @Override
    public Long hlen(String key) {
        return jedis.hlen(key);
    }

    @Override
    public Set<String> hkeys(String key) {
        return jedis.hkeys(key);
    }

    @Override
    public List<String> hvals(String key) {
        return jedis.hvals(key);
    }

    /**
     * A missing key gives an empty map, not null.
     */
    @Override
    public Map<String, String> hgetAll(String key) {
        return jedis.hgetAll(key);
    }

    /**
     * With a count, a positive count returns distinct fields and a negative one allows repeats, so
     * count -5 on a two-field hash still returns five. The map form below keeps each field once,
     * so repeats collapse.
     */
    @Override
    public String hrandfield(String key) {
        return jedis.hrandfield(key);
    }

    @Override
    public List<String> hrandfield(String key, long count) {
        return jedis.hrandfield(key, count);
    }

    @Override
    public Map<String, String> hrandfieldWithValues(String key, long count) {
        return jedis.hrandfieldWithValues(key, count);
    }

    /**
     * Returns the list length after the push. lpush inserts several values one at a time at the
     * head, so lpush(k, "a", "b") leaves b before a.
     */
    @Override
    public Long rpush(String key, String... string) {
        return jedis.rpush(key, string);
    }

    @Override
    public Long lpush(String key, String... string) {
        return jedis.lpush(key, string);
    }

    @Override
    public Long llen(String key) {
        return jedis.llen(key);
    }

    /**
     * Bounds are inclusive and negative ones count from the tail, so lrange(k, 0, -1) is the whole
     * list; a stop past the end is clipped, not an error.
     */
    @Override
    public List<String> lrange(String key, long start, long stop) {
        return jedis.lrange(key, start, stop);
    }

    /**
     * Keeps only the inclusive range; a start past the end empties the list, and Redis then
     * removes the key.
     */
    @Override
    public String ltrim(String key, long start, long stop) {
        return jedis.ltrim(key, start, stop);
    }

    @Override
    public String lindex(String key, long index) {
        return jedis.lindex(key, index);
    }

    @Override
    public String lset(String key, long index, String value) {
        return jedis.lset(key, index, value);
    }

    /**
     * A positive count removes that many matches from the head, a negative one removes them from
     * the tail, and 0 removes every match.
     */
    @Override
    public Long lrem(String key, long count, String value) {
        return jedis.lrem(key, count, value);
    }

    @Override
    public String lpop(String key) {
        return jedis.lpop(key);
    }

    /**
     * The count form returns up to count elements from the head, fewer when the list is shorter.
     */
    @Override
    public List<String> lpop(String key, int count) {
        return jedis.lpop(key, count);
    }

    /**
     * Returns the index of the first match, or null when there is none. LPosParams adds RANK and
     * MAXLEN, and the count form returns up to count indexes, where count 0 means every match.
     */
    @Override
    public Long lpos(String key, String element) {
        return jedis.lpos(key, element);
    }

    @Override
    public Long lpos(String key, String element, LPosParams params) {
        return jedis.lpos(key, element, params);
    }

    @Override
    public List<Long> lpos(String key, String element, LPosParams params, long count) {
        return jedis.lpos(key, element, params, count);
    }

    @Override
    public String rpop(String key) {
        return jedis.rpop(key);
    }

    @Override
    public List<String> rpop(String key, int count) {
        return jedis.rpop(key, count);
    }

    /**
     * Counts only members that were not already present, so adding a duplicate returns 0.
     */
    @Override
    public Long sadd(String key, String... member) {
        return jedis.sadd(key, member);
    }

    @Override
    public Set<String> smembers(String key) {
        return jedis.smembers(key);
    }

    @Override
    public Long srem(String key, String... member) {
        return jedis.srem(key, member);
    }

    /**
     * Removes and returns a random member; the count form below returns up to count distinct
     * members.
     */
    @Override
    public String spop(String key) {
        return jedis.spop(key);
    }

    @Override
    public Set<String> spop(String key, long count) {
        return jedis.spop(key, count);
    }

    @Override
    public Long scard(String key) {
        return jedis.scard(key);
    }

    @Override
    public Boolean sismember(String key, String member) {
        return jedis.sismember(key, member);
    }

    @Override
    public List<Boolean> smismember(String key, String... members) {
        return jedis.smismember(key, members);
    }

    /**
     * Like spop but without removing anything; the count form below follows the same sign rule as
     * hrandfield.
     */
    @Override
    public String srandmember(String key) {
        return jedis.srandmember(key);
    }

    @Override
    public List<String> srandmember(String key, int count) {
        return jedis.srandmember(key, count);
    }

    /**
     * Length in bytes, not characters, and 0 for a missing key.
     */
    @Override
    public Long strlen(String key) {
        return jedis.strlen(key);
    }

    /**
     * Returns how many members were new, so changing the score of an existing member gives 0
     * unless ZAddParams asks for CH.
     */
    @Override
    public Long zadd(String key, double score, String member) {
        return jedis.zadd(key, score, member);
    }

    @Override
    public Long zadd(String key, double score, String member, ZAddParams params) {
        return jedis.zadd(key, score, member, params);
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers) {
        return jedis.zadd(key, scoreMembers);
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) {
        return jedis.zadd(key, scoreMembers, params);
    }

    /**
     * Adds score to the member's current score, as ZADD's INCR option does, and returns the new
     * score, or null when NX or XX in params stops the change.
     */
    @Override
    public Double zaddIncr(String key, double score, String member, ZAddParams params) {
        return jedis.zaddIncr(key, score, member, params);
    }

    /**
     * Rank bounds are inclusive and negative ones count from the top. Members come lowest score
     * first, and equal scores are ordered by member bytes.
     */
    @Override
    public Set<String> zrange(String key, long start, long stop) {
        return jedis.zrange(key, start, stop);
    }

    @Override
    public Long zrem(String key, String... members) {
        return jedis.zrem(key, members);
    }

    /**
     * A missing member starts at 0, and the new score is returned.
     */
    @Override
    public Double zincrby(String key, double increment, String member) {
        return jedis.zincrby(key, increment, member);
    }

    @Override
    public Double zincrby(String key, double increment, String member, ZIncrByParams params) {
        return jedis.zincrby(key, increment, member, params);
    }

    /**
     * The 0-based rank in ascending score order, or null when the member is absent; zrevrank below
     * counts from the highest score.
     */
    @Override
    public Long zrank(String key, String member) {
        return jedis.zrank(key, member);
    }

    @Override
    public Long zrevrank(String key, String member) {
        return jedis.zrevrank(key, member);
    }

    @Override
    public Set<String> zrevrange(String key, long start, long stop) {
        return jedis.zrevrange(key, start, stop);
    }

    /**
     * The WithScores forms return Tuple pairs of member and score instead of bare members.
     */
    @Override
    public Set<Tuple> zrangeWithScores(String key, long start, long stop) {
        return jedis.zrangeWithScores(key, start, stop);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(String key, long start, long stop) {
        return jedis.zrevrangeWithScores(key, start, stop);
    }

    @Override
    public String zrandmember(String key) {
        return jedis.zrandmember(key);
    }

    /**
     * The members are collected into a Set, so repeats from a negative count collapse.
     */
    @Override
    public Set<String> zrandmember(String key, long count) {
        return jedis.zrandmember(key, count);
    }

    @Override
    public Set<Tuple> zrandmemberWithScores(String key, long count) {
        return jedis.zrandmemberWithScores(key, count);
    }

    @Override
    public Long zcard(String key) {
        return jedis.zcard(key);
    }

    @Override
    public Double zscore(String key, String member) {
        return jedis.zscore(key, member);
    }

    @Override
    public List<Double> zmscore(String key, String... members) {
        return jedis.zmscore(key, members);
    }

    /**
     * Removes and returns the highest-scored member; the count form below takes up to count from
     * the top, and zpopmin takes from the bottom.
     */
    @Override
    public Tuple zpopmax(String key) {
        return jedis.zpopmax(key);
    }

    @Override
    public Set<Tuple> zpopmax(String key, int count) {
        return jedis.zpopmax(key, count);
    }

    @Override
    public Tuple zpopmin(String key) {
        return jedis.zpopmin(key);
    }

    @Override
    public Set<Tuple> zpopmin(String key, int count) {
        return jedis.zpopmin(key, count);
    }

    /**
     * Sorts numerically by default, so elements that are not numbers fail unless SortingParams
     * asks for ALPHA.
     */
    @Override
    public List<String> sort(String key) {
        return jedis.sort(key);
    }

    @Override
    public List<String> sort(String key, SortingParams sortingParameters) {
        return jedis.sort(key, sortingParameters);
    }

    /**
     * Score bounds are inclusive.
     */
    @Override
    public Long zcount(String key, double min, double max) {
        return jedis.zcount(key, min, max);
    }

    /**
     * The String bounds take Redis range syntax, "(" for exclusive plus "-inf" and "+inf", so
     * zcount(k, "(1", "+inf") counts scores above 1.
     */
    @Override
    public Long zcount(String key, String min, String max) {
        return jedis.zcount(key, min, max);
    }

    @Override
    public Set<String> zrangeByScore(String key, double min, double max) {
        return jedis.zrangeByScore(key, min, max);
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) {
        return jedis.zrangeByScore(key, min, max);
    }

    /**
     * Takes max before min, in ZREVRANGEBYSCORE's order; swapping them gives an empty set, not an
     * error.
     */
    @Override
    public Set<String> zrevrangeByScore(String key, double max, double min) {
        return jedis.zrevrangeByScore(key, max, min);
    }

    /**
     * offset and count page through the matches like LIMIT, and a negative count returns every
     * match from offset on.
     */
    @Override
    public Set<String> zrangeByScore(String key, double min, double max, int offset, int count) {
        return jedis.zrangeByScore(key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min) {
        return jedis.zrevrangeByScore(key, max, min);
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max, int offset, int count) {
        return jedis.zrangeByScore(key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, double max, double min, int offset, int count) {
        return jedis.zrevrangeByScore(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max) {
        return jedis.zrangeByScoreWithScores(key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min) {
        return jedis.zrevrangeByScoreWithScores(key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max, int offset, int count) {
        return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min, int offset, int count) {
        return jedis.zrevrangeByScore(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) {
        return jedis.zrangeByScoreWithScores(key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) {
        return jedis.zrevrangeByScoreWithScores(key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, int offset, int count) {
        return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, double max, double min, int offset, int count) {
        return jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, int offset, int count) {
        return jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    /**
     * Ranks are inclusive and negative ones count from the top; the result is the number of
     * members removed.
     */
    @Override
    public Long zremrangeByRank(String key, long start, long stop) {
        return jedis.zremrangeByRank(key, start, stop);
    }

    @Override
    public Long zremrangeByScore(String key, double min, double max) {
        return jedis.zremrangeByScore(key, min, max);
    }

    @Override
    public Long zremrangeByScore(String key, String min, String max) {
        return jedis.zremrangeByScore(key, min, max);
    }

    /**
     * The lex commands assume every member has the same score. Each bound needs a "[" inclusive or
     * "(" exclusive prefix, or is "-" or "+" for the ends, as in zrangeByLex(k, "[a", "(c").
     */
    @Override
    public Long zlexcount(String key, String min, String max) {
        return jedis.zlexcount(key, min, max);
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max) {
        return jedis.zrangeByLex(key, min, max);
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max, int offset, int count) {
        return jedis.zrangeByLex(key, min, max, offset, count);
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min) {
        return jedis.zrevrangeByLex(key, max, min);
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min, int offset, int count) {
        return jedis.zrevrangeByLex(key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByLex(String key, String min, String max) {
        return jedis.zremrangeByLex(key, min, max);
    }

    /**
     * Inserts next to the first element equal to pivot and returns the new length, -1 when pivot
     * is not found, or 0 when the key is missing. The LIST_POSITION overload near the end maps
     * onto this one.
     */
    @Override
    public Long linsert(String key, ListPosition where, String pivot, String value) {
        return jedis.linsert(key, where, pivot, value);
    }

    /**
     * Pushes only onto a list that already exists; for a missing key nothing is created and the
     * reply is 0.
     */
    @Override
    public Long lpushx(String key, String... string) {
        return jedis.lpushx(key, string);
    }

    @Override
    public Long rpushx(String key, String... string) {
        return jedis.rpushx(key, string);
    }

    /**
     * Blocks for up to timeout seconds, and 0 waits forever; blpop(String) near the end calls this
     * overload with 0.
     */
    @Override
    public List<String> blpop(int timeout, String key) {
        return jedis.blpop(timeout, key);
    }

    /**
     * The double timeout allows fractions of a second, and the result is a KeyedListElement
     * instead of a list.
     */
    @Override
    public KeyedListElement blpop(double timeout, String key) {
        return jedis.blpop(timeout, key);
    }

    @Override
    public List<String> brpop(int timeout, String key) {
        return jedis.brpop(timeout, key);
    }

    @Override
    public KeyedListElement brpop(double timeout, String key) {
        return jedis.brpop(timeout, key);
    }

    /**
     * del frees the value at once, while unlink removes the key at once but frees memory in the
     * background; both return the number of keys removed, 0 or 1 here.
     */
    @Override
    public Long del(String key) {
        return jedis.del(key);
    }

    @Override
    public Long unlink(String key) {
        return jedis.unlink(key);
    }

    @Override
    public String echo(String string) {
        return jedis.echo(string);
    }

    /**
     * Moves the key to database dbIndex; the reply is 0 when the key already exists there or is
     * missing here.
     */
    @Override
    public Long move(String key, int dbIndex) {
        return jedis.move(key, dbIndex);
    }

    /**
     * The ranged form's start and end are byte offsets, inclusive, and negative ones count from
     * the end.
     */
    @Override
    public Long bitcount(String key) {
        return jedis.bitcount(key);
    }

    @Override
    public Long bitcount(String key, long start, long end) {
        return jedis.bitcount(key, start, end);
    }

    /**
     * The position of the first bit equal to value; looking for a 1 bit in a string that has none
     * gives -1. BitPosParams narrows the search to a byte range.
     */
    @Override
    public Long bitpos(String key, boolean value) {
        return jedis.bitpos(key, value);
    }

    @Override
    public Long bitpos(String key, boolean value, BitPosParams params) {
        return jedis.bitpos(key, value, params);
    }

    /**
     * SCAN-style commands take a cursor string: start with "0", pass back the cursor from each
     * ScanResult, and stop when it comes back as "0". The int-cursor overloads near the end
     * convert their cursor and call these methods.
     */
    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor) {
        return jedis.hscan(key, cursor);
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor, ScanParams params) {
        return jedis.hscan(key, cursor, params);
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor) {
        return jedis.sscan(key, cursor);
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor) {
        return jedis.zscan(key, cursor);
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor, ScanParams params) {
        return jedis.zscan(key, cursor, params);
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor, ScanParams params) {
        return jedis.sscan(key, cursor, params);
    }

    /**
     * HyperLogLog: pfadd returns 1 when the structure changed, and pfcount below returns an
     * approximate count of distinct elements as a primitive long.
     */
    @Override
    public Long pfadd(String key, String... elements) {
        return jedis.pfadd(key, elements);
    }

    @Override
    public long pfcount(String key) {
        return jedis.pfcount(key);
    }

    /**
     * Longitude comes before latitude; the result is how many members were new.
     */
    @Override
    public Long geoadd(String key, double longitude, double latitude, String member) {
        return jedis.geoadd(key, longitude, latitude, member);
    }

    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) {
        return jedis.geoadd(key, memberCoordinateMap);
    }

    @Override
    public Long geoadd(String key, GeoAddParams params, Map<String, GeoCoordinate> memberCoordinateMap) {
        return jedis.geoadd(key, params, memberCoordinateMap);
    }

    /**
     * Meters when no unit is given; null when either member is missing.
     */
    @Override
    public Double geodist(String key, String member1, String member2) {
        return jedis.geodist(key, member1, member2);
    }

    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) {
        return jedis.geodist(key, member1, member2, unit);
    }

    @Override
    public List<String> geohash(String key, String... members) {
        return jedis.geohash(key, members);
    }

    @Override
    public List<GeoCoordinate> geopos(String key, String... members) {
        return jedis.geopos(key, members);
    }

    /**
     * The Readonly variants below send GEORADIUS_RO, which refuses STORE options and may run on
     * replicas.
     */
    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius, GeoUnit unit) {
        return jedis.georadius(key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusReadonly(String key, double longitude, double latitude, double radius, GeoUnit unit) {
        return jedis.georadiusReadonly(key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadius(key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusReadonly(String key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusReadonly(key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit) {
        return jedis.georadiusByMember(key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(String key, String member, double radius, GeoUnit unit) {
        return jedis.georadiusByMemberReadonly(key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusByMember(key, member, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(String key, String member, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusByMemberReadonly(key, member, radius, unit, param);
    }

    /**
     * The arguments are BITFIELD subcommand words sent as they are, such as "INCRBY", "u8", "0",
     * "1", and there is one result per GET, SET or INCRBY.
     */
    @Override
    public List<Long> bitfield(String key, String... arguments) {
        return jedis.bitfield(key, arguments);
    }

    @Override
    public List<Long> bitfieldReadonly(String key, String... arguments) {
        return jedis.bitfieldReadonly(key, arguments);
    }

    /**
     * The field's value length in bytes, or 0 when the field or key is missing.
     */
    @Override
    public Long hstrlen(String key, String field) {
        return jedis.hstrlen(key, field);
    }

    /**
     * Passing StreamEntryID.NEW_ENTRY lets the server assign the id; the maxLen form below also
     * trims the stream, approximately when approximateLength is true.
     */
    @Override
    public StreamEntryID xadd(String key, StreamEntryID id, Map<String, String> hash) {
        return jedis.xadd(key, id, hash);
    }

    @Override
    public StreamEntryID xadd(String key, StreamEntryID id, Map<String, String> hash, long maxLen, boolean approximateLength) {
        return jedis.xadd(key, id, hash, maxLen, approximateLength);
    }

    @Override
    public StreamEntryID xadd(String key, Map<String, String> hash, XAddParams params) {
        return jedis.xadd(key, hash, params);
    }

    @Override
    public Long xlen(String key) {
        return jedis.xlen(key);
    }

    /**
     * Id bounds are inclusive, and the count form caps how many entries come back.
     */
    @Override
    public List<StreamEntry> xrange(String key, StreamEntryID start, StreamEntryID end) {
        return jedis.xrange(key, start, end);
    }

    @Override
    public List<StreamEntry> xrange(String key, StreamEntryID start, StreamEntryID end, int count) {
        return jedis.xrange(key, start, end, count);
    }

    /**
     * Takes end before start, in XREVRANGE's order.
     */
    @Override
    public List<StreamEntry> xrevrange(String key, StreamEntryID end, StreamEntryID start) {
        return jedis.xrevrange(key, end, start);
    }

    @Override
    public List<StreamEntry> xrevrange(String key, StreamEntryID end, StreamEntryID start, int count) {
        return jedis.xrevrange(key, end, start, count);
    }

    /**
     * Returns how many of the ids were pending and are now acknowledged.
     */
    @Override
    public long xack(String key, String group, StreamEntryID... ids) {
        return jedis.xack(key, group, ids);
    }

    /**
     * makeStream adds MKSTREAM, so a missing stream is created; without it, a missing key is an
     * error.
     */
    @Override
    public String xgroupCreate(String key, String groupname, StreamEntryID id, boolean makeStream) {
        return jedis.xgroupCreate(key, groupname, id, makeStream);
    }

    @Override
    public String xgroupSetID(String key, String groupname, StreamEntryID id) {
        return jedis.xgroupSetID(key, groupname, id);
    }

    @Override
    public long xgroupDestroy(String key, String groupname) {
        return jedis.xgroupDestroy(key, groupname);
    }

    @Override
    public Long xgroupDelConsumer(String key, String groupname, String consumername) {
        return jedis.xgroupDelConsumer(key, groupname, consumername);
    }

    /**
     * This form returns the group's summary, while the overloads below list individual pending
     * entries.
     */
    @Override
    public StreamPendingSummary xpending(String key, String groupname) {
        return jedis.xpending(key, groupname);
    }

    @Override
    public List<StreamPendingEntry> xpending(String key, String groupname, StreamEntryID start, StreamEntryID end, int count, String consumername) {
        return jedis.xpending(key, groupname, start, end, count, consumername);
    }

    @Override
    public List<StreamPendingEntry> xpending(String key, String groupname, XPendingParams params) {
        return jedis.xpending(key, groupname, params);
    }

    @Override
    public long xdel(String key, StreamEntryID... ids) {
        return jedis.xdel(key, ids);
    }

    @Override
    public long xtrim(String key, long maxLen, boolean approximate) {
        return jedis.xtrim(key, maxLen, approximate);
    }

    @Override
    public long xtrim(String key, XTrimParams params) {
        return jedis.xtrim(key, params);
    }

    /**
     * Moves pending entries that have been idle at least minIdleTime milliseconds to consumername;
     * the JustId form returns only their ids.
     */
    @Override
    public List<StreamEntry> xclaim(String key, String group, String consumername, long minIdleTime, long newIdleTime, int retries, boolean force, StreamEntryID... ids) {
        return jedis.xclaim(key, group, consumername, minIdleTime, newIdleTime, retries, force, ids);
    }

    @Override
    public List<StreamEntry> xclaim(String key, String group, String consumername, long minIdleTime, XClaimParams params, StreamEntryID... ids) {
        return jedis.xclaim(key, group, consumername, minIdleTime, params, ids);
    }

    @Override
    public List<StreamEntryID> xclaimJustId(String key, String group, String consumername, long minIdleTime, XClaimParams params, StreamEntryID... ids) {
        return jedis.xclaimJustId(key, group, consumername, minIdleTime, params, ids);
    }

    /**
     * Claims from start onwards; the key of the returned entry is the cursor for the next call,
     * and it reads 0-0 when the scan is done.
     */
    @Override
    public Map.Entry<StreamEntryID, List<StreamEntry>> xautoclaim(String key, String group, String consumerName, long minIdleTime, StreamEntryID start, XAutoClaimParams params) {
        return jedis.xautoclaim(key, group, consumerName, minIdleTime, start, params);
    }

    @Override
    public Map.Entry<StreamEntryID, List<StreamEntryID>> xautoclaimJustId(String key, String group, String consumerName, long minIdleTime, StreamEntryID start, XAutoClaimParams params) {
        return jedis.xautoclaimJustId(key, group, consumerName, minIdleTime, start, params);
    }

    @Override
    public StreamInfo xinfoStream(String key) {
        return jedis.xinfoStream(key);
    }

    @Override
    public List<StreamGroupInfo> xinfoGroup(String key) {
        return jedis.xinfoGroup(key);
    }

    @Override
    public List<StreamConsumersInfo> xinfoConsumers(String key, String group) {
        return jedis.xinfoConsumers(key, group);
    }

    /**
     * Compares the two strings given, not keys, for their longest common subsequence.
     */
    @Override
    public LCSMatchResult strAlgoLCSStrings(String strA, String strB, StrAlgoLCSParams params) {
        return jedis.strAlgoLCSStrings(strA, strB, params);
    }

    /**
     * Byte-keyed commands begin here and mirror the String ones above on BinaryJedisCommands. Keys
     * and values stay raw bytes, so no text encoding happens in these methods.
     */
    @Override
    public String set(byte[] key, byte[] value) {
        return jedis.set(key, value);
    }

    @Override
    public String set(byte[] key, byte[] value, SetParams params) {
        return jedis.set(key, value, params);
    }

    /**
     * Null for a missing key, as with the String form.
     */
    @Override
    public byte[] get(byte[] key) {
        return jedis.get(key);
    }

    @Override
    public byte[] getDel(byte[] key) {
        return jedis.getDel(key);
    }

    @Override
    public byte[] getEx(byte[] key, GetExParams params) {
        return jedis.getEx(key, params);
    }

    @Override
    public Boolean exists(byte[] key) {
        return jedis.exists(key);
    }

    @Override
    public Long persist(byte[] key) {
        return jedis.persist(key);
    }

    @Override
    public String type(byte[] key) {
        return jedis.type(key);
    }

    /**
     * The same opaque DUMP bytes as the String form; they can be restored under any key.
     */
    @Override
    public byte[] dump(byte[] key) {
        return jedis.dump(key);
    }

    @Override
    public String restore(byte[] key, long ttl, byte[] serializedValue) {
        return jedis.restore(key, ttl, serializedValue);
    }

    @Override
    public String restoreReplace(byte[] key, long ttl, byte[] serializedValue) {
        return jedis.restoreReplace(key, ttl, serializedValue);
    }

    @Override
    public String restore(byte[] key, long ttl, byte[] serializedValue, RestoreParams params) {
        return jedis.restore(key, ttl, serializedValue, params);
    }

    /**
     * The same seconds and milliseconds rules as the String expiry methods.
     */
    @Override
    public Long expire(byte[] key, long seconds) {
        return jedis.expire(key, seconds);
    }

    @Override
    public Long pexpire(byte[] key, long milliseconds) {
        return jedis.pexpire(key, milliseconds);
    }

    @Override
    public Long expireAt(byte[] key, long unixTime) {
        return jedis.expireAt(key, unixTime);
    }

    @Override
    public Long pexpireAt(byte[] key, long millisecondsTimestamp) {
        return jedis.pexpireAt(key, millisecondsTimestamp);
    }

    @Override
    public Long ttl(byte[] key) {
        return jedis.ttl(key);
    }

    @Override
    public Long pttl(byte[] key) {
        return jedis.pttl(key);
    }

    @Override
    public Long touch(byte[] key) {
        return jedis.touch(key);
    }

    @Override
    public Boolean setbit(byte[] key, long offset, boolean value) {
        return jedis.setbit(key, offset, value);
    }

    /**
     * The byte[] value is passed as given, and Redis still accepts only 1 or 0.
     */
    @Override
    public Boolean setbit(byte[] key, long offset, byte[] value) {
        return jedis.setbit(key, offset, value);
    }

    @Override
    public Boolean getbit(byte[] key, long offset) {
        return jedis.getbit(key, offset);
    }

    @Override
    public Long setrange(byte[] key, long offset, byte[] value) {
        return jedis.setrange(key, offset, value);
    }

    @Override
    public byte[] getrange(byte[] key, long startOffset, long endOffset) {
        return jedis.getrange(key, startOffset, endOffset);
    }

    @Override
    public byte[] getSet(byte[] key, byte[] value) {
        return jedis.getSet(key, value);
    }

    @Override
    public Long setnx(byte[] key, byte[] value) {
        return jedis.setnx(key, value);
    }

    @Override
    public String setex(byte[] key, long seconds, byte[] value) {
        return jedis.setex(key, seconds, value);
    }

    @Override
    public String psetex(byte[] key, long milliseconds, byte[] value) {
        return jedis.psetex(key, milliseconds, value);
    }

    /**
     * The same 64-bit counter rules as the String forms, returning the new value.
     */
    @Override
    public Long decrBy(byte[] key, long decrement) {
        return jedis.decrBy(key, decrement);
    }

    @Override
    public Long decr(byte[] key) {
        return jedis.decr(key);
    }

    @Override
    public Long incrBy(byte[] key, long increment) {
        return jedis.incrBy(key, increment);
    }

    @Override
    public Double incrByFloat(byte[] key, double increment) {
        return jedis.incrByFloat(key, increment);
    }

    @Override
    public Long incr(byte[] key) {
        return jedis.incr(key);
    }

    @Override
    public Long append(byte[] key, byte[] value) {
        return jedis.append(key, value);
    }

    @Override
    public byte[] substr(byte[] key, int start, int end) {
        return jedis.substr(key, start, end);
    }

    /**
     * Returns the count of newly added fields, as the String form does.
     */
    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) {
        return jedis.hset(key, field, value);
    }

    @Override
    public Long hset(byte[] key, Map<byte[], byte[]> hash) {
        return jedis.hset(key, hash);
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) {
        return jedis.hget(key, field);
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) {
        return jedis.hsetnx(key, field, value);
    }

    @Override
    public String hmset(byte[] key, Map<byte[], byte[]> hash) {
        return jedis.hmset(key, hash);
    }

    /**
     * One slot per requested field in request order, with null for each missing field.
     */
    @Override
    public List<byte[]> hmget(byte[] key, byte[]... fields) {
        return jedis.hmget(key, fields);
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, long value) {
        return jedis.hincrBy(key, field, value);
    }

    @Override
    public Double hincrByFloat(byte[] key, byte[] field, double value) {
        return jedis.hincrByFloat(key, field, value);
    }

    @Override
    public Boolean hexists(byte[] key, byte[] field) {
        return jedis.hexists(key, field);
    }

    @Override
    public Long hdel(byte[] key, byte[]... field) {
        return jedis.hdel(key, field);
    }

    @Override
    public Long hlen(byte[] key) {
        return jedis.hlen(key);
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) {
        return jedis.hkeys(key);
    }

    @Override
    public List<byte[]> hvals(byte[] key) {
        return jedis.hvals(key);
    }

    /**
     * Field names and values come back as byte arrays.
     */
    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) {
        return jedis.hgetAll(key);
    }

    @Override
    public byte[] hrandfield(byte[] key) {
        return jedis.hrandfield(key);
    }

    @Override
    public List<byte[]> hrandfield(byte[] key, long count) {
        return jedis.hrandfield(key, count);
    }

    @Override
    public Map<byte[], byte[]> hrandfieldWithValues(byte[] key, long count) {
        return jedis.hrandfieldWithValues(key, count);
    }

    /**
     * Same push order and length result as the String forms.
     */
    @Override
    public Long rpush(byte[] key, byte[]... args) {
        return jedis.rpush(key, args);
    }

    @Override
    public Long lpush(byte[] key, byte[]... args) {
        return jedis.lpush(key, args);
    }

    @Override
    public Long llen(byte[] key) {
        return jedis.llen(key);
    }

    /**
     * Same inclusive bounds, with negative ones counting from the tail.
     */
    @Override
    public List<byte[]> lrange(byte[] key, long start, long stop) {
        return jedis.lrange(key, start, stop);
    }

    @Override
    public String ltrim(byte[] key, long start, long stop) {
        return jedis.ltrim(key, start, stop);
    }

    @Override
    public byte[] lindex(byte[] key, long index) {
        return jedis.lindex(key, index);
    }

    @Override
    public String lset(byte[] key, long index, byte[] value) {
        return jedis.lset(key, index, value);
    }

    @Override
    public Long lrem(byte[] key, long count, byte[] value) {
        return jedis.lrem(key, count, value);
    }

    @Override
    public byte[] lpop(byte[] key) {
        return jedis.lpop(key);
    }

    @Override
    public List<byte[]> lpop(byte[] key, int count) {
        return jedis.lpop(key, count);
    }

    /**
     * Returns the index of the first element equal to element, or null.
     */
    @Override
    public Long lpos(byte[] key, byte[] element) {
        return jedis.lpos(key, element);
    }

    @Override
    public Long lpos(byte[] key, byte[] element, LPosParams params) {
        return jedis.lpos(key, element, params);
    }

    @Override
    public List<Long> lpos(byte[] key, byte[] element, LPosParams params, long count) {
        return jedis.lpos(key, element, params, count);
    }

    @Override
    public byte[] rpop(byte[] key) {
        return jedis.rpop(key);
    }

    @Override
    public List<byte[]> rpop(byte[] key, int count) {
        return jedis.rpop(key, count);
    }

    /**
     * Counts only members that were not already present.
     */
    @Override
    public Long sadd(byte[] key, byte[]... member) {
        return jedis.sadd(key, member);
    }

    @Override
    public Set<byte[]> smembers(byte[] key) {
        return jedis.smembers(key);
    }

    @Override
    public Long srem(byte[] key, byte[]... member) {
        return jedis.srem(key, member);
    }

    @Override
    public byte[] spop(byte[] key) {
        return jedis.spop(key);
    }

    @Override
    public Set<byte[]> spop(byte[] key, long count) {
        return jedis.spop(key, count);
    }

    @Override
    public Long scard(byte[] key) {
        return jedis.scard(key);
    }

    @Override
    public Boolean sismember(byte[] key, byte[] member) {
        return jedis.sismember(key, member);
    }

    @Override
    public List<Boolean> smismember(byte[] key, byte[]... members) {
        return jedis.smismember(key, members);
    }

    /**
     * Like spop without removing anything, with the same count sign rule.
     */
    @Override
    public byte[] srandmember(byte[] key) {
        return jedis.srandmember(key);
    }

    @Override
    public List<byte[]> srandmember(byte[] key, int count) {
        return jedis.srandmember(key, count);
    }

    @Override
    public Long strlen(byte[] key) {
        return jedis.strlen(key);
    }

    /**
     * Counts new members only, unless ZAddParams asks for CH.
     */
    @Override
    public Long zadd(byte[] key, double score, byte[] member) {
        return jedis.zadd(key, score, member);
    }

    @Override
    public Long zadd(byte[] key, double score, byte[] member, ZAddParams params) {
        return jedis.zadd(key, score, member, params);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) {
        return jedis.zadd(key, scoreMembers);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) {
        return jedis.zadd(key, scoreMembers, params);
    }

    /**
     * Returns the new score, or null when NX or XX stops the change.
     */
    @Override
    public Double zaddIncr(byte[] key, double score, byte[] member, ZAddParams params) {
        return jedis.zaddIncr(key, score, member, params);
    }

    /**
     * Lowest score first, with equal scores ordered by member bytes.
     */
    @Override
    public Set<byte[]> zrange(byte[] key, long start, long stop) {
        return jedis.zrange(key, start, stop);
    }

    @Override
    public Long zrem(byte[] key, byte[]... members) {
        return jedis.zrem(key, members);
    }

    @Override
    public Double zincrby(byte[] key, double increment, byte[] member) {
        return jedis.zincrby(key, increment, member);
    }

    @Override
    public Double zincrby(byte[] key, double increment, byte[] member, ZIncrByParams params) {
        return jedis.zincrby(key, increment, member, params);
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        return jedis.zrank(key, member);
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) {
        return jedis.zrevrank(key, member);
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, long start, long stop) {
        return jedis.zrevrange(key, start, stop);
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, long start, long stop) {
        return jedis.zrangeWithScores(key, start, stop);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, long start, long stop) {
        return jedis.zrevrangeWithScores(key, start, stop);
    }

    /**
     * Collected into a Set, so repeats from a negative count collapse.
     */
    @Override
    public byte[] zrandmember(byte[] key) {
        return jedis.zrandmember(key);
    }

    @Override
    public Set<byte[]> zrandmember(byte[] key, long count) {
        return jedis.zrandmember(key, count);
    }

    @Override
    public Set<Tuple> zrandmemberWithScores(byte[] key, long count) {
        return jedis.zrandmemberWithScores(key, count);
    }

    @Override
    public Long zcard(byte[] key) {
        return jedis.zcard(key);
    }

    @Override
    public Double zscore(byte[] key, byte[] member) {
        return jedis.zscore(key, member);
    }

    @Override
    public List<Double> zmscore(byte[] key, byte[]... members) {
        return jedis.zmscore(key, members);
    }

    /**
     * Removes and returns the highest-scored member.
     */
    @Override
    public Tuple zpopmax(byte[] key) {
        return jedis.zpopmax(key);
    }

    @Override
    public Set<Tuple> zpopmax(byte[] key, int count) {
        return jedis.zpopmax(key, count);
    }

    @Override
    public Tuple zpopmin(byte[] key) {
        return jedis.zpopmin(key);
    }

    @Override
    public Set<Tuple> zpopmin(byte[] key, int count) {
        return jedis.zpopmin(key, count);
    }

    /**
     * Numeric sort unless SortingParams asks for ALPHA.
     */
    @Override
    public List<byte[]> sort(byte[] key) {
        return jedis.sort(key);
    }

    @Override
    public List<byte[]> sort(byte[] key, SortingParams sortingParameters) {
        return jedis.sort(key, sortingParameters);
    }

    @Override
    public Long zcount(byte[] key, double min, double max) {
        return jedis.zcount(key, min, max);
    }

    /**
     * The byte[] bounds take the same "(" and "-inf"/"+inf" syntax, sent as bytes.
     */
    @Override
    public Long zcount(byte[] key, byte[] min, byte[] max) {
        return jedis.zcount(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max) {
        return jedis.zrangeByScore(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) {
        return jedis.zrangeByScore(key, min, max);
    }

    /**
     * Takes max before min, as in the String form.
     */
    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, double max, double min) {
        return jedis.zrevrangeByScore(key, max, min);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max, int offset, int count) {
        return jedis.zrangeByScore(key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min) {
        return jedis.zrevrangeByScore(key, max, min);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, int offset, int count) {
        return jedis.zrangeByScore(key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, double max, double min, int offset, int count) {
        return jedis.zrevrangeByScore(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max) {
        return jedis.zrangeByScoreWithScores(key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min) {
        return jedis.zrevrangeByScoreWithScores(key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max, int offset, int count) {
        return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min, int offset, int count) {
        return jedis.zrevrangeByScore(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) {
        return jedis.zrangeByScoreWithScores(key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min) {
        return jedis.zrevrangeByScoreWithScores(key, max, min);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, int offset, int count) {
        return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min, int offset, int count) {
        return jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min, int offset, int count) {
        return jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByRank(byte[] key, long start, long stop) {
        return jedis.zremrangeByRank(key, start, stop);
    }

    @Override
    public Long zremrangeByScore(byte[] key, double min, double max) {
        return jedis.zremrangeByScore(key, min, max);
    }

    @Override
    public Long zremrangeByScore(byte[] key, byte[] min, byte[] max) {
        return jedis.zremrangeByScore(key, min, max);
    }

    /**
     * The same "[", "(", "-" and "+" lex bound syntax, sent as bytes.
     */
    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max) {
        return jedis.zlexcount(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max) {
        return jedis.zrangeByLex(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, int offset, int count) {
        return jedis.zrangeByLex(key, min, max, offset, count);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min) {
        return jedis.zrevrangeByLex(key, max, min);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min, int offset, int count) {
        return jedis.zrevrangeByLex(key, max, min, offset, count);
    }

    @Override
    public Long zremrangeByLex(byte[] key, byte[] min, byte[] max) {
        return jedis.zremrangeByLex(key, min, max);
    }

    /**
     * Same replies as the String linsert: new length, -1 or 0. The byte[] LIST_POSITION overload
     * near the end maps onto this one.
     */
    @Override
    public Long linsert(byte[] key, ListPosition where, byte[] pivot, byte[] value) {
        return jedis.linsert(key, where, pivot, value);
    }

    @Override
    public Long lpushx(byte[] key, byte[]... arg) {
        return jedis.lpushx(key, arg);
    }

    @Override
    public Long rpushx(byte[] key, byte[]... arg) {
        return jedis.rpushx(key, arg);
    }

    /**
     * Returns the number of keys removed, 0 or 1.
     */
    @Override
    public Long del(byte[] key) {
        return jedis.del(key);
    }

    @Override
    public Long unlink(byte[] key) {
        return jedis.unlink(key);
    }

    @Override
    public byte[] echo(byte[] arg) {
        return jedis.echo(arg);
    }

    @Override
    public Long move(byte[] key, int dbIndex) {
        return jedis.move(key, dbIndex);
    }

    /**
     * Byte-offset ranges work as in the String form.
     */
    @Override
    public Long bitcount(byte[] key) {
        return jedis.bitcount(key);
    }

    @Override
    public Long bitcount(byte[] key, long start, long end) {
        return jedis.bitcount(key, start, end);
    }

    /**
     * Returns 1 when the HyperLogLog changed.
     */
    @Override
    public Long pfadd(byte[] key, byte[]... elements) {
        return jedis.pfadd(key, elements);
    }

    @Override
    public long pfcount(byte[] key) {
        return jedis.pfcount(key);
    }

    /**
     * Longitude comes before latitude, as in the String form.
     */
    @Override
    public Long geoadd(byte[] key, double longitude, double latitude, byte[] member) {
        return jedis.geoadd(key, longitude, latitude, member);
    }

    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        return jedis.geoadd(key, memberCoordinateMap);
    }

    @Override
    public Long geoadd(byte[] key, GeoAddParams params, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        return jedis.geoadd(key, params, memberCoordinateMap);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) {
        return jedis.geodist(key, member1, member2);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
        return jedis.geodist(key, member1, member2, unit);
    }

    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) {
        return jedis.geohash(key, members);
    }

    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) {
        return jedis.geopos(key, members);
    }

    /**
     * The Readonly variants below send GEORADIUS_RO.
     */
    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius, GeoUnit unit) {
        return jedis.georadius(key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusReadonly(byte[] key, double longitude, double latitude, double radius, GeoUnit unit) {
        return jedis.georadiusReadonly(key, longitude, latitude, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadius(key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusReadonly(byte[] key, double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusReadonly(key, longitude, latitude, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit) {
        return jedis.georadiusByMember(key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(byte[] key, byte[] member, double radius, GeoUnit unit) {
        return jedis.georadiusByMemberReadonly(key, member, radius, unit);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusByMember(key, member, radius, unit, param);
    }

    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(byte[] key, byte[] member, double radius, GeoUnit unit, GeoRadiusParam param) {
        return jedis.georadiusByMemberReadonly(key, member, radius, unit, param);
    }

    /**
     * The cursor is bytes here; start with "0" encoded and stop when the returned cursor is "0"
     * again.
     */
    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor) {
        return jedis.hscan(key, cursor);
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor, ScanParams params) {
        return jedis.hscan(key, cursor, params);
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor) {
        return jedis.sscan(key, cursor);
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor, ScanParams params) {
        return jedis.sscan(key, cursor, params);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor) {
        return jedis.zscan(key, cursor);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor, ScanParams params) {
        return jedis.zscan(key, cursor, params);
    }

    /**
     * The subcommand words are passed as bytes, unchanged.
     */
    @Override
    public List<Long> bitfield(byte[] key, byte[]... arguments) {
        return jedis.bitfield(key, arguments);
    }

    @Override
    public List<Long> bitfieldReadonly(byte[] key, byte[]... arguments) {
        return jedis.bitfieldReadonly(key, arguments);
    }

    @Override
    public Long hstrlen(byte[] key, byte[] field) {
        return jedis.hstrlen(key, field);
    }

    /**
     * Stream ids are taken and returned as byte arrays, not StreamEntryID.
     */
    @Override
    public byte[] xadd(byte[] key, byte[] id, Map<byte[], byte[]> hash, long maxLen, boolean approximateLength) {
        return jedis.xadd(key, id, hash, maxLen, approximateLength);
    }

    @Override
    public byte[] xadd(byte[] key, Map<byte[], byte[]> hash, XAddParams params) {
        return jedis.xadd(key, hash, params);
    }

    @Override
    public Long xlen(byte[] key) {
        return jedis.xlen(key);
    }

    /**
     * Entries come back undecoded, as byte arrays.
     */
    @Override
    public List<byte[]> xrange(byte[] key, byte[] start, byte[] end) {
        return jedis.xrange(key, start, end);
    }

    @Override
    public List<byte[]> xrange(byte[] key, byte[] start, byte[] end, int count) {
        return jedis.xrange(key, start, end, count);
    }

    @Override
    public List<byte[]> xrevrange(byte[] key, byte[] end, byte[] start) {
        return jedis.xrevrange(key, end, start);
    }

    @Override
    public List<byte[]> xrevrange(byte[] key, byte[] end, byte[] start, int count) {
        return jedis.xrevrange(key, end, start, count);
    }

    /**
     * Returns how many ids were acknowledged.
     */
    @Override
    public Long xack(byte[] key, byte[] group, byte[]... ids) {
        return jedis.xack(key, group, ids);
    }

    @Override
    public String xgroupCreate(byte[] key, byte[] consumer, byte[] id, boolean makeStream) {
        return jedis.xgroupCreate(key, consumer, id, makeStream);
    }

    @Override
    public String xgroupSetID(byte[] key, byte[] consumer, byte[] id) {
        return jedis.xgroupSetID(key, consumer, id);
    }

    @Override
    public Long xgroupDestroy(byte[] key, byte[] consumer) {
        return jedis.xgroupDestroy(key, consumer);
    }

    @Override
    public Long xgroupDelConsumer(byte[] key, byte[] consumer, byte[] consumerName) {
        return jedis.xgroupDelConsumer(key, consumer, consumerName);
    }

    /**
     * Returns how many entries were deleted.
     */
    @Override
    public Long xdel(byte[] key, byte[]... ids) {
        return jedis.xdel(key, ids);
    }

    @Override
    public Long xtrim(byte[] key, long maxLen, boolean approximateLength) {
        return jedis.xtrim(key, maxLen, approximateLength);
    }

    @Override
    public Long xtrim(byte[] key, XTrimParams params) {
        return jedis.xtrim(key, params);
    }

    /**
     * These return raw reply objects left for the caller to decode, unlike the typed String forms.
     */
    @Override
    public Object xpending(byte[] key, byte[] groupname) {
        return jedis.xpending(key, groupname);
    }

    @Override
    public List<Object> xpending(byte[] key, byte[] groupname, byte[] start, byte[] end, int count, byte[] consumername) {
        return jedis.xpending(key, groupname, start, end, count, consumername);
    }

    @Override
    public List<Object> xpending(byte[] key, byte[] groupname, XPendingParams params) {
        return jedis.xpending(key, groupname, params);
    }

    /**
     * Same idle-time rule as the String xclaim, with results undecoded.
     */
    @Override
    public List<byte[]> xclaim(byte[] key, byte[] groupname, byte[] consumername, long minIdleTime, long newIdleTime, int retries, boolean force, byte[]... ids) {
        return jedis.xclaim(key, groupname, consumername, minIdleTime, newIdleTime, retries, force, ids);
    }

    @Override
    public List<byte[]> xclaim(byte[] key, byte[] group, byte[] consumername, long minIdleTime, XClaimParams params, byte[]... ids) {
        return jedis.xclaim(key, group, consumername, minIdleTime, params, ids);
    }

    @Override
    public List<byte[]> xclaimJustId(byte[] key, byte[] group, byte[] consumername, long minIdleTime, XClaimParams params, byte[]... ids) {
        return jedis.xclaimJustId(key, group, consumername, minIdleTime, params, ids);
    }

    /**
     * Returns the raw reply, cursor first, without the Map.Entry wrapping of the String form.
     */
    @Override
    public List<Object> xautoclaim(byte[] key, byte[] groupName, byte[] consumerName, long minIdleTime, byte[] start, XAutoClaimParams params) {
        return jedis.xautoclaim(key, groupName, consumerName, minIdleTime, start, params);
    }

    @Override
    public List<Object> xautoclaimJustId(byte[] key, byte[] groupName, byte[] consumerName, long minIdleTime, byte[] start, XAutoClaimParams params) {
        return jedis.xautoclaimJustId(key, groupName, consumerName, minIdleTime, start, params);
    }

    @Override
    public StreamInfo xinfoStream(byte[] key) {
        return jedis.xinfoStream(key);
    }

    /**
     * The Binary-suffixed info methods return raw replies, while the unsuffixed ones above and
     * below give typed objects.
     */
    @Override
    public Object xinfoStreamBinary(byte[] key) {
        return jedis.xinfoStreamBinary(key);
    }

    @Override
    public List<StreamGroupInfo> xinfoGroup(byte[] key) {
        return jedis.xinfoGroup(key);
    }

    @Override
    public List<Object> xinfoGroupBinary(byte[] key) {
        return jedis.xinfoGroupBinary(key);
    }

    @Override
    public List<StreamConsumersInfo> xinfoConsumers(byte[] key, byte[] group) {
        return jedis.xinfoConsumers(key, group);
    }

    @Override
    public List<Object> xinfoConsumersBinary(byte[] key, byte[] group) {
        return jedis.xinfoConsumersBinary(key, group);
    }

    /**
     * Compares the two byte strings themselves, not keys.
     */
    @Override
    public LCSMatchResult strAlgoLCSStrings(byte[] strA, byte[] strB, StrAlgoLCSParams params) {
        return jedis.strAlgoLCSStrings(strA, strB, params);
    }

    /**
     * Reads the Jedis 2 key count as text, so "two" throws NumberFormatException. It then calls
     * this object's own eval with an int count: keyCount "2" with params [k1, k2, a] makes k1 and
     * k2 the script's KEYS and a its ARGV.
     */
    @Override
    public Object eval(String script, String keyCount, List<String> params) {
        return eval(script, Integer.parseInt(keyCount), params.toArray(new String[0]));
    }

    /**
     * Maps the old enum onto ListPosition by constant name, BEFORE or AFTER; a name with no match
     * makes valueOf throw IllegalArgumentException.
     */
    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) {
        return linsert(key, ListPosition.valueOf(where.name()), pivot, value);
    }

    /**
     * Jedis 2 signature: nxxx is NX or XX, expx is EX or PX, and time is in that unit, so set(k,
     * v, "NX", "EX", 30) becomes SET k v NX EX 30. Words are matched ignoring case, and an unknown
     * word adds no option.
     */
    @Override
    public String set(String key, String value, String nxxx, String expx, long time) {
        return set(key, value, toSetParams(nxxx, expx, time));
    }

    /**
     * Passes null for expx, which none of the equalsIgnoreCase tests match, so no expiry is set
     * and the 0 time is never sent.
     */
    @Override
    public String set(String key, String value, String nxxx) {
        return set(key, value, toSetParams(nxxx, null, 0));
    }

    /**
     * The int literal 0 picks the blpop(int, String) overload, which returns a List, and a timeout
     * of 0 blocks until an element arrives.
     */
    @Override
    public List<String> blpop(String arg) {
        return blpop(0, arg);
    }

    /**
     * As with blpop, the int literal 0 picks the List-returning overload and waits forever.
     */
    @Override
    public List<String> brpop(String arg) {
        return brpop(0, arg);
    }

    /**
     * The int cursor becomes its decimal text, so 0 becomes "0", the start of a scan.
     */
    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, int cursor) {
        return hscan(key, String.valueOf(cursor));
    }

    @Override
    public ScanResult<String> sscan(String key, int cursor) {
        return sscan(key, String.valueOf(cursor));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, int cursor) {
        return zscan(key, String.valueOf(cursor));
    }

    /**
     * Maps the old enum onto ListPosition by name, as the String overload does.
     */
    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
        return linsert(key, ListPosition.valueOf(where.name()), pivot, value);
    }

    /**
     * The flag bytes are turned into Strings with SafeEncoder, which decodes UTF-8, and then
     * handled as in the String overload.
     */
    @Override
    public String set(byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) {
        return set(key, value, toSetParams(SafeEncoder.encode(nxxx), SafeEncoder.encode(expx), time));
    }

    /**
     * A null expx means no expiry, as in the String three-argument form.
     */
    @Override
    public String set(byte[] key, byte[] value, byte[] nxxx) {
        return set(key, value, toSetParams(SafeEncoder.encode(nxxx), null, 0));
    }

    /**
     * Jedis 2's flag words: NX or XX, and EX (seconds) or PX (milliseconds) for time.
     */
    private static SetParams toSetParams(String nxxx, String expx, long time) {
        // Starts with no options; each of the two checks below adds at most one.
        SetParams params = SetParams.setParams();
        // NX is tested first, so a single call can never set both NX and XX.
        if ("NX".equalsIgnoreCase(nxxx)) {
            params.nx();
        } else if ("XX".equalsIgnoreCase(nxxx)) {
            params.xx();
        }
        // time is used only when EX or PX matched. A null expx, as from the three-argument set,
        // matches neither, so time is ignored.
        if ("EX".equalsIgnoreCase(expx)) {
            params.ex(time);
        } else if ("PX".equalsIgnoreCase(expx)) {
            params.px(time);
        }
        return params;
    }

    /**
     * INFO's "name:value" lines as a map.
     */
    protected static Map<String, String> parseInfo(String info) {
        // A LinkedHashMap keeps the fields in the order INFO lists them.
        Map<String, String> map = new LinkedHashMap<>();
        // INFO separates lines with CRLF. A null info throws NullPointerException here.
        for (String line : info.split("\r\n")) {
            int i = line.indexOf(':');
            // Requiring i > 0 skips section headers such as "# Server", blank lines and any line
            // that starts with ':'.
            if (i > 0) {
                // Splits at the first colon, so "tcp_port:6379" gives key tcp_port and value 6379,
                // and any later colons stay in the value. A repeated name keeps the last value.
                map.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return map;
    }

    /**
     * Calls method on target, rethrowing the target's own exception.
     */
    protected static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            // Reflection failures such as IllegalAccessException or IllegalArgumentException pass
            // through as they are.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the target throws in InvocationTargetException;
            // unwrapping it lets callers catch the target's own exception type.
            throw e.getTargetException();
        }
    }
}
