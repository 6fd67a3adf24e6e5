/*
 * Deletes entries from a DuplicateQueue whose stored time is older than a configurable interval.
 * start delegates to duplicateClear, which walks the queue backwards with its cursor, decodes each
 * entry's 6-byte time through convertBytesToLong and removes the expired keys. The queue must be
 * supplied through setQueue first, or a run does nothing. main fills a queue and times two runs.
 */
package com.altaza.mtprocess.task;

import com.altaza.base.util.Timestamp;
import com.altaza.common.common.util.MD5Class;
import com.altaza.framework.base.BaseTask;
import com.altaza.mtprocess.persistent.DuplicateQueue;

import ihandy.lxt20.util.LongByteArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 清除重复内容过滤表
 *
 */
public class DuplicateFilterClearTask extends BaseTask {
    private Logger logger = LoggerFactory.getLogger(DuplicateFilterClearTask.class);

    //过滤间隔，存储时间超过该间隔的记录将被清除
    private long interval = 3600L;

    //队列缓存
    private DuplicateQueue queueCache;

    /**
     * Shared by convertBytesToLong. It uses a 6-byte length, the same as the converter main uses to
     * write stored times.
     */
    LongByteArray conv = new LongByteArray((short) 6);


    @Override
    public void init() throws Exception {

    }

    @Override
    public void start() throws Exception {
        duplicateClear();
    }

    /**
     * 队列清理，逆序遍历队列，删除存储时间超过过滤间隔的记录。
     * 每条过期记录在游标移到下一条过期记录后才删除。
     */
    public void duplicateClear() {
        // A missing or empty queue ends the run before any cursor is opened.
        if (queueCache == null) return;

        //检查表数量
        if (queueCache.count() <= 0) return;

        try {
            //逆序遍历队列检查过期数据
            queueCache.openCursor();
            // openCursor can leave cur null, so it is called again until a cursor is set.
            while (queueCache.cur == null) {
                queueCache.openCursor();
            }

            // lastKey holds the most recent expired key not yet removed, so each removal runs one
            // expired record behind the cursor position.
            byte[] lastKey = null;
            boolean suc;
            // Starts the reverse walk; a false result skips the loop entirely.
            suc = queueCache.cur.jump_back();
            while (suc) {
                // Each pair holds the key at index 0 and the encoded save time at index 1; a null
                // result is skipped and the walk continues.
                byte[][] pairs = queueCache.cur.get(false);
                if (pairs != null) {
                    byte[] time = pairs[1];
                    long savetime = convertBytesToLong(time);
                    // Expired means strictly older than interval: with the default 3600, a time
                    // 3601 units before now is removed and one exactly 3600 before is kept.
                    if (Timestamp.nowLxt() - savetime > interval) {
                        if (lastKey != null) {
                            queueCache.remove(lastKey);
                        }
                        lastKey = pairs[0];
                    }
                }

                suc = queueCache.cur.step_back();
            }

            // Without this final step, the last expired record found would survive the run.
            if (lastKey != null) {
                //删除最后找到的一条过期记录
                queueCache.remove(lastKey);
            }

        } catch (Exception e) {
            // Errors are logged and not rethrown, so start returns normally; records removed
            // before the error stay removed.
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Fills a queue with one million MD5-hashed keys stamped with the current time, waits ten
     * seconds and prints the count and the milliseconds start takes, then does the same again with
     * the same keys.
     */
    public static void main(String args[]) throws Exception {
        DuplicateFilterClearTask task = new DuplicateFilterClearTask();

        DuplicateQueue queue = new DuplicateQueue();
        task.setQueue(queue);

        for (int i = 0; i < 1000000; i++) {
            String content = "阿萨德发撒旦法撒的发撒旦法撒的发放1392" + (1000000 + i);
            content = MD5Class.toMD5(content);
            long time = Timestamp.nowLxt();

            LongByteArray conv = new LongByteArray((short) 6);
            queue.add(content.getBytes(), conv.bytes(time));
        }
        System.out.println(queue.count());

        Thread.sleep(10 * 1000L);
        long t1 = System.currentTimeMillis();
        task.start();
        System.out.println(System.currentTimeMillis() - t1);

        for (int i = 0; i < 1000000; i++) {
            String content = "阿萨德发撒旦法撒的发撒旦法撒的发放1392" + (1000000 + i);
            content = MD5Class.toMD5(content);
            long time = Timestamp.nowLxt();

            LongByteArray conv = new LongByteArray((short) 6);
            queue.add(content.getBytes(), conv.bytes(time));
        }
        System.out.println(queue.count());

        Thread.sleep(10 * 1000L);
        long t2 = System.currentTimeMillis();
        task.start();
        System.out.println(System.currentTimeMillis() - t2);

    }

    /**
     * Turns stored time bytes back into a long through the bytes(byte[]) overload of the shared
     * 6-byte converter, for comparison with Timestamp.nowLxt.
     */
    public long convertBytesToLong(byte[] bTime) {
        return conv.bytes(bTime);
    }

    /**
     * Must use the same units as Timestamp.nowLxt, since it is compared with the gap between now
     * and a stored time.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setQueue(DuplicateQueue queue) {
        this.queueCache = queue;
    }
}
