/*
 * Supplies the sticker entries for the input panel's emotion pages, one list per category key.
 * Each category is kept as three parallel static arrays (icon drawables, text labels and image
 * file names), where position i in each array describes the same entry. loadEmotions picks the
 * three arrays for a key and zips them into EmotionBean objects in array order. An unrecognized
 * key shows a toast and yields null instead of a list.
 */
package cn.calroto.fszx.input.panel;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.bean.EmotionBean;
import cn.calroto.fszx.util.ToastUtil;

import java.util.ArrayList;

public class EmotionDataSource {

    /**
     * Image file names for the role category, matched by position with roleIcons and roleTexts.
     * All three hold 22 entries, and loadEmotions reads index i here for every index of roleIcons.
     */
    private static String[] roleGifs = {
            "rw_guilvshi_gif.gif",
            "rw_chufa_gif.gif",
            "rw_fensi_gif.gif",
            "rw_jiejie_gif.gif",
            "rw_hejiu_gif.gif",
            "rw_jinggao_gif.gif",
            "rw_jinye_gif.gif",
            "rw_liangpei_gif.gif",
            "rw_luanxin_gif.gif",
            "rw_nanshen_gif.gif",
            "rw_nianling_gif.gif",
            "rw_qinghuai_gif.gif",
            "rw_qingkuang_gif.gif",
            "rw_qiyejia_gif.gif",
            "rw_wanzheng_gif.gif",
            "rw_tianxia_gif.gif",
            "rw_tingke_gif.gif",
            "rw_xiaoquanzi_gif.gif",
            "rw_xueba_gif.gif",
            "rw_zhan_zidan_gif.gif",
            "rw_zuo_zidan_gif.gif",
            "rw_zuzhou_gif.gif"};

    /**
     * Orange-category file names, paired by index with orangeIcons and orangeTexts; each of the
     * three arrays has 17 entries.
     */
    private static String[] orangeGifs = {
            "xjz_dadan_gif.gif",
            "xjz_dese_gif.gif",
            "xjz_faguan_gif.gif",
            "xjz_fashe_gif.gif",
            "xjz_huahua_gif.gif",
            "xjz_hulu_gif.gif",
            "xjz_leifeng_gif.gif",
            "xjz_motou_gif.gif",
            "xjz_ronghe_gif.gif",
            "xjz_shaonao_gif.gif",
            "xjz_shijin_gif.gif",
            "xjz_shuohua_gif.gif",
            "xjz_tongguan_gif.gif",
            "xjz_wuye_gif.gif",
            "xjz_xiaobai_gif.gif",
            "xjz_xiaohua_gif.gif",
            "xjz_yilai_gif.gif"
    };

    /**
     * Gourd-category file names, eight entries, paired by index with gourdIcons and gourdTexts.
     */
    private static String[] gourdGifs = {
            "hlw_laiba_gif.gif",
            "hlw_shesi_gif.gif",
            "hlw_shitou_gif.gif",
            "hlw_tupo_gif.gif",
            "hlw_weiwo_gif.gif",
            "hlw_yaojing_gif.gif",
            "hlw_yeye_gif.gif",
            "hlw_zhuangbi_gif.gif"
    };
    /**
     * The new-year category uses .jpg files, which loadEmotions passes in the same slot as the gif
     * names of the other categories. The numbers in the names skip some values, so position in the
     * array, not the number in the name, pairs an entry with newYearIcons and newYearTexts.
     */
    private static String[] newYearJpgs = {
            "xinnian_01.jpg",
            "xinnian_02.jpg",
            "xinnian_04.jpg",
            "xinnian_05.jpg",
            "xinnian_06.jpg",
            "xinnian_08.jpg",
            "xinnian_09.jpg",
            "xinnian_10.jpg",
            "xinnian_11.jpg",
            "xinnian_12.jpg",
    };


    /**
     * Drawable ids used as thumbnails; the length of each icons array sets how many entries
     * loadEmotions builds for its category.
     */
    private static Integer[] roleIcons = {
            R.drawable.fm_guilvshi,
            R.drawable.fm_chutuan,
            R.drawable.fm_fensi,
            R.drawable.fm_jiejie,
            R.drawable.fm_hejiu,
            R.drawable.fm_jinggao,
            R.drawable.fm_jinye,
            R.drawable.fm_liangpei,
            R.drawable.fm_luanxin,
            R.drawable.fm_nanshen,
            R.drawable.fm_nianling,
            R.drawable.fm_qinghuai,
            R.drawable.fm_qingkuang,
            R.drawable.fm_qiyejia,
            R.drawable.fm_rensheng,
            R.drawable.fm_tianxia,
            R.drawable.fm_tingke,
            R.drawable.fm_xiaoquanzi,
            R.drawable.fm_xueba,
            R.drawable.fm_zhan_zidan,
            R.drawable.fm_zuo_zidan,
            R.drawable.fm_zuzhou,
    };
    private static Integer[] orangeIcons = {
            R.drawable.fm_dadan,
            R.drawable.fm_dese,
            R.drawable.fm_faguan,
            R.drawable.fm_fashe,
            R.drawable.fm_huahua,
            R.drawable.fm_hulu,
            R.drawable.fm_leifeng,
            R.drawable.fm_motou,
            R.drawable.fm_ronghe,
            R.drawable.fm_shaonao,
            R.drawable.fm_shijin,
            R.drawable.fm_shuohua,
            R.drawable.fm_tongguan,
            R.drawable.fm_wuye,
            R.drawable.fm_xiaobai,
            R.drawable.fm_xiaohua,
            R.drawable.fm_yilai,
    };
    private static Integer[] gourdIcons = {
            R.drawable.fm_laiba,
            R.drawable.fm_shesi,
            R.drawable.fm_shitou,
            R.drawable.fm_tupo,
            R.drawable.fm_weiwo,
            R.drawable.fm_yaojing,
            R.drawable.fm_yeye,
            R.drawable.fm_zhuangbi,
    };
    private static Integer[] newYearIcons = {
            R.drawable.xinnian_01,
            R.drawable.xinnian_02,
            R.drawable.xinnian_04,
            R.drawable.xinnian_05,
            R.drawable.xinnian_06,
            R.drawable.xinnian_08,
            R.drawable.xinnian_09,
            R.drawable.xinnian_10,
            R.drawable.xinnian_11,
            R.drawable.xinnian_12
    };


    /**
     * Labels for the role entries, one per icon in the same order; reordering one role array
     * without the other two mismatches labels and images.
     */
    private static String[] roleTexts = {
            "四两拨千斤",
            "出团",
            "粉丝",
            "高冷姐姐",
            "喝酒",
            "警告",
            "今夜",
            "见解",
            "暖心",
            "男神",
            "年龄",
            "情怀",
            "情况",
            "企业家",
            "人生",
            "天下",
            "听课",
            "小圈子",
            "学霸",
            "淡定1",
            "淡定2",
            "诅咒"
    };

    private static String[] orangeTexts = {
            "大单",
            "得瑟",
            "法官",
            "发射",
            "小花花",
            "葫芦",
            "雷锋",
            "摸摸头",
            "融合",
            "太烧脑",
            "使劲",
            "辩才",
            "通关",
            "午夜",
            "小白",
            "消化不良",
            "未来"
    };

    private static String[] gourdTexts = {
            "来吧",
            "射死",
            "石头",
            "突破",
            "喂我",
            "妖精",
            "爷爷",
            "装逼"
    };

    private static String[] newYearTexts = {
            "新年1",
            "新年2",
            "新年3",
            "新年4",
            "新年5",
            "新年6",
            "新年7",
            "新年8",
            "新年9",
            "新年10"
    };


    /**
     * Builds a new list on each call. For example, "EMOTION_GOURD_KEY" yields eight beans, the
     * first built from fm_laiba, the first gourd label and hlw_laiba_gif.gif.
     */
    public static ArrayList<EmotionBean> loadEmotions(String type){
        ArrayList<EmotionBean> emotions = new ArrayList<>();
        Integer[] icons;
        String[] texts;
        String[] gifs;
        // A String switch compares keys with equals, and a null type throws NullPointerException
        // here before default is reached.
        switch (type){
            case "EMOTION_ROLE_KEY":
                icons = roleIcons;
                texts = roleTexts;
                gifs = roleGifs;
                break;
            case "EMOTION_ORANGE_KEY":
                icons = orangeIcons;
                texts = orangeTexts;
                gifs = orangeGifs;
                break;
            case "EMOTION_GOURD_KEY":
                icons = gourdIcons;
                texts = gourdTexts;
                gifs = gourdGifs;
                break;
            case "EMOTION_NEW_YEAR_KEY":
                icons = newYearIcons;
                texts = newYearTexts;
                gifs = newYearJpgs;
                break;
            // Any other key shows an "Error" toast and returns null, so callers must check for
            // null before using the result.
            default:
                ToastUtil.show("Error");
                return null;
        }
        // The loop is bounded by icons alone. texts and gifs must be at least as long, or indexing
        // throws ArrayIndexOutOfBoundsException, and any extra trailing labels or file names are
        // ignored.
        for (int i = 0; i < icons.length; i++){
            EmotionBean emotionBean = new EmotionBean(icons[i], texts[i], gifs[i]);
            emotions.add(emotionBean);
        }
        return emotions;
    }

}
