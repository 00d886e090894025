/*
 * Keeps one study-time counter per user in a LitePal table, in milliseconds grown by fixed steps.
 * updateTime adds STUDY_MIN_PERIOD per call and creates the row on first use, resetTime zeros an
 * existing row, and both find the row through getRecode.
 */
package cn.calroto.fszx.model;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StudyTimeRecord extends DataSupport{

    String userId;
    long studyTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }


    /**
     * Each call adds one 10000 ms period: no row yields a new row holding 10000, and a row at
     * 20000 becomes 30000.
     */
    public static void updateTime(String userId){
        StudyTimeRecord record = getRecode(userId);
        if (record == null){
            record = new StudyTimeRecord();
            record.setUserId(userId);
            record.setStudyTime(STUDY_MIN_PERIOD);
            record.save();
        } else {
            long time = record.getStudyTime();
            time += STUDY_MIN_PERIOD;
            ContentValues contentValues = new ContentValues();
            contentValues.put("studyTime", time);
            DataSupport.updateAll(StudyTimeRecord.class, contentValues, "userId = ?", userId);
        }
    }

    /**
     * Creates nothing when the user has no row.
     */
    public static void resetTime(String userId){
        StudyTimeRecord record = getRecode(userId);
        if (record != null){
            ContentValues contentValues = new ContentValues();
            contentValues.put("studyTime", 0);
            DataSupport.updateAll(StudyTimeRecord.class, contentValues, "userId = ?", userId);
        }
    }

    /**
     * Returns the first row for the user, or null when there is none.
     */
    public static StudyTimeRecord getRecode(String userId){
        List<StudyTimeRecord> list = DataSupport.where("userId = ?", userId).find(StudyTimeRecord.class);
        if (list.size() == 0) return null;
        else return list.get(0);
    }

    static final long STUDY_MIN_PERIOD = 10 * 1000;
}
