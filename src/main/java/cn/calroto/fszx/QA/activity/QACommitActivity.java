package cn.calroto.fszx.QA.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Asking a question: holds the id of the lecturer the question is addressed to.
 */
public class QACommitActivity extends AppCompatActivity {
    /**
     * Static, so there is one value for the whole process, shared by every instance. It is 0 until
     * something sets it.
     */
    public static int replierId;
}
