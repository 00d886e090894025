/*
 * Builds a chat-style input bar: a text field sent by a send label or the Enter key, an icon row,
 * and a pager holding an optional voice page and an optional emotion page. Arguments decide which
 * pages exist; each page's index is the list size when it is added, and -1 marks an absent page.
 * Icon taps, the voice back button and EventBus InputPanelEvent messages move the bar between
 * keyboard, page and closed states through SoftInputHelper. The voice page gets textListener and
 * pageChangeListener, and the emotion page sendListener, as they stand when the view is created,
 * so those setters come first.
 */
package cn.calroto.fszx.input.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.input.panel.SoftInputHelper;
import cn.calroto.fszx.input.view.ScrollerViewPager;
import cn.calroto.fszx.event.flag.InputPanelEvent;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputFragment extends BaseFragment {
    private View rootView;
    private KeyboardListener keyboardListener;
    private SoftInputHelper inputController;
    private String tag;
    /**
     * Set from arguments in initInput; with no arguments all stay false except showSendButton,
     * which becomes true. anewVoice true leaves out the voice icon and keeps the voice page from
     * opening at start.
     */
    private boolean emotionEnabled, voiceEnabled, showSendButton, anewVoice;
    private SendListener sendListener;
    private TextListener textListener;
    private PageChangeListener pageChangeListener;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means unset: an index of -1 is a page that was never added, and a maxLength of -1 makes
     * getMaxLength fall back to the resource default.
     */
    private int emotionIndex = -1, voiceIndex = -1, maxLength = -1;
    private EmotionFragment emotionFragment;
    private VoiceFragment voiceFragment;
    private String hintText;
    private ImageView emotionIcon, voiceIcon;
    @BindView(R.id.vp_input_info)
    ScrollerViewPager vp_input_info;
    @BindView(R.id.ll_input_write)
    LinearLayout ll_input_write;
    @BindView(R.id.ll_icon)
    LinearLayout ll_icon;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.rl_input_voice)
    RelativeLayout rl_input_voice;
    @BindView(R.id.iv_voice_back)
    ImageView iv_voice_back;
    @BindView(R.id.tv_voice_hint)
    TextView tv_voice_hint;
    private final int hintResId = R.string.input_hint;
    /**
     * Holds a resource id, not a length; getMaxLength resolves it through
     * getResources().getInteger.
     */
    private final int defaultMaxLength = R.integer.max_default_edit;

    public InputFragment() {
    }

    /**
     * Replaces whatever sits in container and commits the transaction itself, so the caller must
     * not commit it again.
     */
    public InputFragment attachTo(int container, FragmentTransaction fragmentTransaction) {
        fragmentTransaction.replace(container, this);
        fragmentTransaction.commit();
        return this;
    }

    /**
     * Must be called before the view is created. initInput hands rootView to SoftInputHelper, and
     * observeLayout dereferences it at once, so a null root fails here.
     */
    public InputFragment setRootView(View rootView) {
        this.rootView = rootView;
        observeLayout();
        return this;
    }

    private void observeLayout() {
        // One listener is added per setRootView call, so calling it twice adds a second listener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Skipped until a keyboard listener is set and onCreateView has bound the pager
                // and built the helper, since layout passes can run before either.
                if (null == keyboardListener || null == inputController || null == vp_input_info)
                    return;
                // Reports true when either the pager or the keyboard is showing, so switching from
                // keyboard to a panel keeps reporting true.
                keyboardListener.onKeyboardVisibilityChanged(vp_input_info.isShown() || inputController.isKeyboardShown());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids a second registration when the view is created again for the same
        // fragment, because EventBus throws on registering a subscriber twice; unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        activity = getActivity();
        // Inflated without a parent; ButterKnife then fills the @BindView fields, which initInput
        // uses at once.
        View view = View.inflate(activity, R.layout.fragment_input, null);
        ButterKnife.bind(this, view);
        initInput();
        return view;
    }

    private void initInput() {
        // Uses rootView from setRootView; if that was not called the helper receives null.
        inputController = new SoftInputHelper(getActivity(), rootView, et_content, vp_input_info);

        // Keeps the keyboard hidden when the screen opens and has the window resize, rather than
        // pan, when it appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reads the flags under TAG and the INPUT_TYPE_ keys; without arguments the bar has only
        // the send label and no pages.
        Bundle argument = getArguments();
        if (argument != null) {
            tag = argument.getString("TAG");
            showSendButton = argument.getBoolean("INPUT_TYPE_SEND");
            voiceEnabled = argument.getBoolean("INPUT_TYPE_VOICE");
            emotionEnabled = argument.getBoolean("INPUT_TYPE_EMOTION");
            anewVoice = argument.getBoolean("INPUT_TYPE_ANEW_VOICE");
        } else showSendButton = true;

        // Setup order fixes page indexes, because each setup takes fragments.size() as its index.
        // The list is cleared first, so a re-created view does not append its pages again.
        fragments.clear();
        setupSendAction();
        // Example: with voice and emotion both on, voiceIndex is 0 and emotionIndex 1; with
        // emotion alone, emotionIndex is 0 and voiceIndex stays -1.
        if (voiceEnabled) {
            setupVoice();
        }
        if (emotionEnabled) {
            setupEmotion();
        }

        // The adapter reads fragments directly, so the list must be complete before this point.
        InputPagerAdapter adapter = new InputPagerAdapter(getChildFragmentManager());
        vp_input_info.setAdapter(adapter);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks the send label selected when the raw text is non-empty; whitespace-only
                // text counts as non-empty here even though sendMessage trims it and refuses it.
                tv_send_message.setSelected(!TextUtils.isEmpty(s.toString()));
            }
        });

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With voice disabled, losing focus closes the pager and keyboard; with voice on,
                // focus changes leave them alone.
                if (!hasFocus && !voiceEnabled)
                    closeInputPanel();
            }
        });
        et_content.setHint(getHint());
        applyMaxLength();
        // A voice-enabled bar opens on the voice page unless anewVoice is set.
        if (voiceEnabled && !anewVoice) showVoicePanel();
    }

    /**
     * When setting is true the helper's panel is toggled too; that needs initInput to have run,
     * since inputController is null before it.
     */
    public void updateHint(String hint, boolean setting) {
        if (et_content != null) et_content.setHint(hint);
        if (setting) inputController.togglePanel();
    }

    /**
     * Exactly one send path is wired: the visible send label, or, when the label is off, Enter in
     * the text field.
     */
    public void setupSendAction() {
        if (showSendButton) {
            tv_send_message.setVisibility(View.VISIBLE);
            tv_send_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage();
                }
            });
        } else et_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed, which sends once per press and keeps
                // that Enter from reaching the field; key-up and every other key fall through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Trims the text and does nothing without a send listener. Empty text or no network shows a
     * toast; otherwise onSend gets the text with fromInput true. The field is not cleared here.
     */
    private void sendMessage() {
        String content = et_content.getText().toString().trim();
        if (sendListener != null) {
            if (!TextUtils.isEmpty(content)) {
                if (!NetworkUtils.isConnected(activity))
                    ToastUtil.show("网络不给力");
                else
                    sendListener.onSend(content, true);
            } else ToastUtil.show("请勿发送空内容");
        }
    }

    public void setupVoice() {
        // Taking the index before the add makes it the voice page's position in the pager.
        voiceIndex = fragments.size();
        // With anewVoice the voice icon is never created, so voiceIcon stays null and
        // onVoiceStateChanged skips it.
        if (!anewVoice) {
            voiceIcon = createIconView(R.drawable.chatting_apps, DensityUtil.dip2px(activity, 8.0F));
            voiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleVoicePanel();
                }
            });
            ll_icon.addView(voiceIcon);
        }
        // The back button is wired even without the icon, so it works whenever the voice page is
        // reachable.
        iv_voice_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromVoice();
            }
        });
        Bundle argument = new Bundle();
        argument.putString("TAG", tag);
        // The voice page receives only the TAG argument, and its listeners are the field values at
        // this moment.
        voiceFragment = (VoiceFragment) VoiceFragment.newInstance(VoiceFragment.class, argument);
        voiceFragment.setOnSubmitListener(textListener);
        voiceFragment.setOnStateListener(pageChangeListener);
        fragments.add(voiceFragment);
    }

    /**
     * Returns to the write-row state with a zero panel height and, after 100 ms, lets the helper
     * toggle its panel.
     */
    private void backFromVoice() {
        updateTabLayout(emotionIndex);
        updateIconVisibility(emotionIndex);
        iv_voice_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputController.togglePanel();
            }
        }, 100);
    }

    private void hideInputPanel() {
        updateIconVisibility(emotionIndex);
        vp_input_info.setVisibility(View.GONE);
    }

    public void setupEmotion() {
        // Same indexing as setupVoice: the emotion page goes at the current end of the list.
        emotionIndex = fragments.size();

        emotionIcon = createIconView(R.drawable.chatting_emoticons, DensityUtil.dip2px(activity, 8.0F));
        emotionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmotionPanel();
            }
        });
        ll_icon.addView(emotionIcon);

        emotionFragment = (EmotionFragment) EmotionFragment.newInstance(EmotionFragment.class, null);
        // Passes sendListener as it stands now; a later setSendListener reaches sendMessage but
        // not this page.
        emotionFragment.setListener(sendListener);
        fragments.add(emotionFragment);
    }

    /**
     * Does nothing when voice is disabled; since it toggles, calling it with the voice page
     * already open hides the pager.
     */
    public void showVoicePanel() {
        if (voiceIndex != -1) {
            toggleVoicePanel();
        }
    }

    /**
     * Three cases: keyboard up, pager open, or both closed. Keyboard up hides it and shows the
     * voice page, or, if the pager already sits on voice, reapplies the voice height and rows.
     * Pager open switches to voice or, already on voice, hides the pager. Otherwise the pager is
     * made visible on the voice page.
     */
    private void toggleVoicePanel() {
        if (inputController.isKeyboardShown()) {
            inputController.hideKeyboard();
            int item = vp_input_info.getCurrentItem();
            if (item != voiceIndex) {
                switchToPage(voiceIndex);
            } else {
                inputController.hideKeyboard();
                updateTabLayout(voiceIndex);
                updateIconVisibility(voiceIndex);
            }
        } else if (vp_input_info.getVisibility() == View.VISIBLE) {
            int item = vp_input_info.getCurrentItem();
            if (item != voiceIndex)
                switchToPage(voiceIndex);
            else
                hideInputPanel();
        } else {
            vp_input_info.setVisibility(View.VISIBLE);
            switchToPage(voiceIndex);
        }
    }

    /**
     * Like toggleVoicePanel, but with the keyboard up and the pager on another page it switches
     * without hiding the keyboard itself, and with the pager open on the emotion page it hands the
     * choice to SoftInputHelper.togglePanel instead of hiding the pager.
     */
    public void toggleEmotionPanel() {
        if (inputController.isKeyboardShown()) {
            int item = vp_input_info.getCurrentItem();
            if (item != emotionIndex)
                switchToPage(emotionIndex);
            else {
                inputController.hideKeyboard();
                updateTabLayout(emotionIndex);
                updateIconVisibility(emotionIndex);
            }
        } else if (vp_input_info.getVisibility() == View.VISIBLE) {
            int item = vp_input_info.getCurrentItem();
            if (item != emotionIndex)
                switchToPage(emotionIndex);
            else
                inputController.togglePanel();
        } else {
            vp_input_info.setVisibility(View.VISIBLE);
            switchToPage(emotionIndex);
        }
    }

    /**
     * Order: move the pager, set the panel height, then swap the rows; the row step on the emotion
     * index also asks the helper to show its panel.
     */
    private void switchToPage(int index) {
        selectPage(index);
        updateTabLayout(index);
        updateIconVisibility(index);
    }

    private void selectPage(int index) {
        updateTabLayout(index);
        int current = vp_input_info.getCurrentItem();
        if (current != index)
            vp_input_info.setCurrentItem(index, false);
    }

    /**
     * Icons are 20 dp tall with the given right margin in pixels; callers pass 8 dp converted by
     * DensityUtil. Glide loads the drawable by resource id.
     */
    private ImageView createIconView(int resId, int rightMargin) {
        ImageView view = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtil.dip2px(activity, 20.0F);
        params.weight = DensityUtil.dip2px(activity, 20.0F);
        params.setMargins(0, 0, rightMargin, 0);
        view.setLayoutParams(params);
        Glide.with(activity).load(Integer.valueOf(resId)).into(view);
        return view;
    }

    /**
     * Returns true when neither pager nor keyboard was showing, so the caller can treat the event
     * as unhandled; otherwise closes both and returns false. Leaving the voice page first restores
     * the write row.
     */
    public boolean closeInputPanel() {
        if (!vp_input_info.isShown() && !inputController.isKeyboardShown()) {
            return true;
        } else {
            if (vp_input_info.getCurrentItem() == voiceIndex) {
                updateIconVisibility(emotionIndex);
            }
            vp_input_info.setVisibility(View.GONE);
            inputController.hideKeyboard();
            return false;
        }
    }

    private void updateIconVisibility(int index) {
        // The -1 check matters when both pages are absent: with voiceIndex and emotionIndex both
        // -1, passing emotionIndex would otherwise match voiceIndex and show the voice row. So
        // passing emotionIndex always yields the write row, the voice row hidden and showPanel
        // called, even without an emotion page.
        rl_input_voice.setVisibility(index == voiceIndex && voiceIndex != -1 ? View.VISIBLE : View.GONE);
        ll_input_write.setVisibility(index != emotionIndex ? View.GONE : View.VISIBLE);
        if (index == emotionIndex) {
            inputController.showPanel();
        }
    }

    private void updateTabLayout(int index) {
        // The panel is 120 dp for the voice page and 0 for any other index; with voiceIndex 0,
        // index 1 gives height 0 and no delayed re-layout.
        int height = DensityUtil.dip2px(activity, 120.0F);
        height = index != voiceIndex ? 0 : height;
        inputController.setPanelHeight(height);
        if (index == voiceIndex) {
            // hide and show again so the pager lays out with the new panel height
            ll_input_write.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vp_input_info.setVisibility(View.GONE);
                    vp_input_info.setVisibility(View.VISIBLE);
                }
            }, 210);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputChange(InputPanelEvent event) {
        switch (event.getTitle()) {
            case "SEND_OVER":
                resetInput(false);
                break;
            case "TEXT":
                tv_voice_hint.setText(event.getSubtitle());
                break;
            case "OVER":
                updateIconVisibility(emotionIndex);
                if (inputController.isKeyboardShown())
                    inputController.hideKeyboard();
                if (vp_input_info.getVisibility() == View.VISIBLE) {
                    vp_input_info.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Both paths leave the write row showing with keyboard and pager hidden; only clear true
     * empties the field and restores the hint.
     */
    public void resetInput(boolean clear) {
        if (clear) {
            et_content.setText("");
            et_content.setHint(getHint());
        }
        updateIconVisibility(emotionIndex);
        if (inputController.isKeyboardShown())
            inputController.hideKeyboard();
        if (vp_input_info.getVisibility() == View.VISIBLE) {
            vp_input_info.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the voice icon, and nothing in this class shows it again; the voice page returns to
     * its prepare state before the new state is applied.
     */
    public void onVoiceStateChanged(String state) {
        if (voiceIcon != null)
            voiceIcon.setVisibility(View.GONE);
        if (voiceFragment != null)
            voiceFragment.resetToPrepare();
        if (voiceFragment != null)
            voiceFragment.setState(state);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Serves the prebuilt page fragments by position; count and order follow fragments exactly.
     */
    class InputPagerAdapter extends FragmentStatePagerAdapter {

        private InputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // ---------------------------------- Interface ----------------------------------------

    public interface PageChangeListener {
        void onPageSelected(int index);
    }

    public interface KeyboardListener {
        /**
         * visibility is true while the pager or the keyboard is showing.
         */
        void onKeyboardVisibilityChanged(boolean visibility);
    }

    public interface SendListener {
        /**
         * sendMessage always passes fromInput true; the emotion page is also handed this listener.
         */
        void onSend(String info, boolean fromInput);
    }

    public interface TextListener {
        /**
         * Handed only to the voice page, through setOnSubmitListener.
         */
        void onTextChange(String info);
    }

    /**
     * Read at each send, so it may change later for text sends; the emotion page keeps the value
     * from view creation.
     */
    public InputFragment setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public InputFragment setTextListener(TextListener textListener) {
        this.textListener = textListener;
        return this;
    }

    public InputFragment setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
        return this;
    }

    public InputFragment setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    /**
     * Stored for initInput and resetInput; applied at once only when the field already exists.
     */
    public void setHint(String hint) {
        this.hintText = hint;
        if (et_content != null)
            et_content.setHint(getHint());
    }

    private String getHint() {
        // Falls back to the input_hint string when StringUtils.isEmpty reports the stored hint
        // empty.
        return StringUtils.isEmpty(hintText) ? getString(hintResId) : hintText;
    }

    /**
     * Passing -1 returns to the resource default. Example: setMaxLength(50) installs a
     * 50-character LengthFilter that cuts longer input.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyMaxLength();
    }

    private void applyMaxLength() {
        // Replaces the field's whole filter array with one length filter; before the view exists,
        // initInput applies it later.
        if (et_content != null) {
            InputFilter[] filters = {new InputFilter.LengthFilter(getMaxLength())};
            et_content.setFilters(filters);
        }
    }

    private int getMaxLength() {
        return maxLength == -1 ? getResources().getInteger(defaultMaxLength) : maxLength;
    }
}
