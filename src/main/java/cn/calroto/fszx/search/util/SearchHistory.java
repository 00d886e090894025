/*
 * Keeps up to 10 recent search keywords in a newest-first list mirrored in history.dat under the
 * app files directory. The file stores the same words oldest first, one per line, so load()
 * reverses them while reading and new words can be appended to the end. add() and remove() change
 * only memory. save() then either appends queued lines or, after a reordering, removal or
 * overflow, rewrites the whole file. init() creates a single instance and getInstance() returns
 * it.
 */
package cn.calroto.fszx.search.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存搜索记录的工具类,超过10个后会覆盖之前的值
 */
public class SearchHistory {
    private Context context;
    private boolean rewriteAll;//是否需要覆盖所有历史内容
    private boolean historyChanged;//列表被改动过,保存时同样需要覆盖写入
    private final List<String> historyList = new ArrayList<>();//历史记录列表
    /**
     * Lines queued by add() for append mode, each a keyword plus a newline, kept in the order they
     * were added.
     */
    private final List<String> pendingWrites = new ArrayList<>();//等待追加写入的记录

    private static SearchHistory instance;

    /**
     * Only the first call creates the instance and later contexts are ignored; getInstance()
     * returns null until init() has run.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }
    }

    public static SearchHistory getInstance() {
        return instance;
    }

    private SearchHistory(Context context) {
        // The application context is kept so the singleton does not hold on to the context that
        // was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 清除历史
     */
    public void clear() {
        // Resetting both flags is enough because the file is deleted; the next save() starts a new
        // file by appending.
        rewriteAll = false;
        historyChanged = false;
        if (!pendingWrites.isEmpty()) {
            pendingWrites.clear();
        }
        if (!historyList.isEmpty()) {
            historyList.clear();
        }
        File file = new File(context.getFilesDir(), "history.dat");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除单条历史记录
     */
    public synchronized void remove(String keyword) {
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
            // Any removal sets historyChanged, so the next save() rewrites the file instead of
            // appending.
            historyChanged = true;
        }
    }

    /**
     * 将新搜索到的词添加到历史记录中
     *
     * @param keyword 搜索关键字
     */

    public synchronized void add(String keyword) {
        if (keyword == null) {
            return;
        }
        if (keyword.length() == 0) {
            return;
        }
        //如果超过10个,则要覆盖所有内容,且如果该历史为现有历史,则直接替换到第一位
        //如果是10个以内,则可以用append追加的形式来操作list,且如果该历史为现有历史,则直接替换到第一位
        if (historyList.size() >= 10) {
            rewriteAll = true;
            if (historyList.contains(keyword)) {
                historyList.remove(keyword);
                historyList.add(0, keyword);
            } else {
                historyList.remove(historyList.size() - 1);
                historyList.add(0, keyword);
            }
        } else {
            if (historyList.contains(keyword)) {
                // Queued appends are dropped because historyChanged makes the next save() rewrite
                // the whole list, which already holds those words.
                if (!pendingWrites.isEmpty()) {
                    pendingWrites.clear();
                }
                historyList.remove(keyword);
                historyList.add(0, keyword);
                historyChanged = true;
                return;
            }
            // Once a rewrite is pending, new words are kept only in memory, and the rewrite will
            // include them.
            if (historyChanged) {//如果list之前被改动过
                historyList.add(0, keyword);
            } else {
                historyList.add(0, keyword);
                // With list [c, b, a] and file lines a, b, c, adding d gives [d, c, b, a] and
                // queues "d\n". Appending that leaves the file as a, b, c, d, which load() reads
                // back as [d, c, b, a].
                String history = keyword + "\n";
                pendingWrites.add(history);
            }

        }
    }

    /**
     * 将未添加的数据写入本地
     */
    public void save() {

        File file = new File(context.getFilesDir(), "history.dat");
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // A rewrite clears the queue and both flags first, then writes the list from the last
            // index to the first, so the oldest word becomes the first line.
            if (rewriteAll || historyChanged) {
                rewriteAll = false;
                historyChanged = false;
                pendingWrites.clear();
                fileWriter = new FileWriter(file, false);
                bufferedWriter = new BufferedWriter(fileWriter);
                for (int i = historyList.size() - 1; i >= 0; i--) {
                    bufferedWriter.write(historyList.get(i) + "\n");
                    bufferedWriter.flush();
                }
            } else if (pendingWrites.size() == 0) {
                // Nothing is pending, so the file is not opened.
                return;
            } else {
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                for (String word : pendingWrites) {
                    bufferedWriter.write(word);
                    bufferedWriter.flush();
                }
                pendingWrites.clear();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载历史记录
     */
    public List<String> load() {
        File file = new File(context.getFilesDir(), "history.dat");
        // The in-memory list is replaced by the file contents, which discards words that were
        // added but not yet saved.
        historyList.clear();
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        try {
            if (!file.exists()) {
                file.createNewFile();//如果文件不存在,则创建新的文件
                return historyList;
            }
            fr = new FileReader(file);
            bufferedReader = new BufferedReader(fr);
            String history = bufferedReader.readLine();
            while (history != null) {
                // Each line is inserted at the front, which turns the oldest-first file into a
                // newest-first list.
                historyList.add(0, history);
                history = bufferedReader.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the field itself, so later add(), remove() and load() calls change the list a
        // caller holds.
        return historyList;
    }

}
