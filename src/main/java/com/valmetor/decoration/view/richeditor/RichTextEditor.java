/*
 * Implements a scrolling editor made of a vertical stack of text boxes and image items inside one
 * LinearLayout, starting with a single EditText. Inserting an image at the cursor splits the
 * focused text box around it. Backspace at the start of a box removes the image above it, or
 * merges the box into the text box above. A shared focus listener keeps focusedEditText pointing
 * at the last box that gained focus, which decides where images go and whose window is used to
 * hide the keyboard. getContentItems reads the stack back top to bottom as text or image-path
 * items.
 */
package com.valmetor.decoration.view.richeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.valmetor.decoration.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

    private LayoutInflater inflater;

    private OnKeyListener keyListener;

    /**
     * 最近获得焦点的EditText,插入图片和隐藏键盘都以它为准
     */
    private EditText focusedEditText;


    private OnFocusChangeListener focusListener;
    private LinearLayout container;
    private EditText firstEditText;
    private View.OnClickListener deleteClickListener;
    /**
     * Incremented for every text box and image item created, so each one gets a distinct Integer
     * tag; the close button copies its item's tag.
     */
    private int tagCounter = 1;
    private int horizontalPadding = 0;
    private int extraPadding = 0;


    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams wrapParentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This padding is in raw pixels, not dp.
        container.setPadding(0, 15, 0, 15);
        addView(container, wrapParentParams);

        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to a DEL key-down, and returns false in every case so the EditText's
                // own handling of the key still runs after handleBackspace.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText editText = (EditText) v;
                    handleBackspace(editText);
                }
                return false;
            }
        };

        deleteClickListener = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close button's direct parent must be the image item's RelativeLayout root,
                // or this cast fails.
                RelativeLayout parentLayout = (RelativeLayout) v.getParent();
                removeItemView(parentLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        };

        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus updates the field. Losing focus leaves it unchanged, so it
                // still names the last box that was focused.
                if (hasFocus) {
                    focusedEditText = (EditText) view;
                }
            }
        };
        // The first box gets match-parent width and height and 10 dp of vertical padding. It
        // starts as the focused box, so an image can be inserted before the user taps anything.
        LinearLayout.LayoutParams lastEditParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        firstEditText = createEditText(context.getString(R.string.ask_describe_hint), dpToPx(context, 10));
        container.addView(firstEditText, lastEditParams);
        focusedEditText = firstEditText;
    }

    /**
     * Changes only the first text box's hint; boxes created later keep their own.
     */
    public void setEditHint(String hint) {
        firstEditText.setHint(hint);
    }


    public  int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Handles backspace deletion of view objects
     * 退格点击事件,只有当光标位置==0才会处理,其他情况不做处理
     *
     * @param editText
     */
    private void handleBackspace(EditText editText) {
        // Uses the selection start, so a cursor at position 0 with text selected after it still
        // counts as position 0.
        int index = editText.getSelectionStart();
        if (index != 0) {
            return;
        }
        int editIndex = container.indexOfChild(editText);
        // For the top box editIndex is 0, and getChildAt(-1) returns null, so backspace there
        // removes nothing.
        View preView = container.getChildAt(editIndex - 1);
        if (null != preView) {
            if (preView instanceof RelativeLayout) {
                // 光标EditText的上一个view对应的是图片
                removeItemView(preView);

            } else if (preView instanceof EditText) {
                // 光标EditText的上一个view对应的还是文本框EditText
                String currentText = editText.getText().toString();
                EditText preEdit = (EditText) preView;
                String previousText = preEdit.getText().toString();

                // The current box is removed before the merge, and both focus and focusedEditText
                // move to the box above.
                container.removeView(editText);
                // 文本合并
                preEdit.setText(previousText + currentText);
                //请求焦点，并将光标移到中间
                preEdit.requestFocus();
                // Example: the box above holds ab and the current box holds cd. The box above
                // becomes abcd and the cursor sits at 2, where the two texts join.
                preEdit.setSelection(previousText.length(), previousText.length());
                focusedEditText = preEdit;
            }
        }
    }

    /**
     * 从容器中删除指定的view
     *
     * @param view
     */
    private void removeItemView(View view) {
        // Only detaches the view from the container; focusedEditText is left unchanged.
        container.removeView(view);
    }

    public int getLastIndex() {
        return container.getChildCount();
    }

    /**
     * 创建一个文本输入框EditText
     *
     * @param hint    每个EditText编辑前的初始提示文案
     * @param paddTop 每个EditText的顶部和底部padding值
     * @return
     */
    public EditText createEditText(String hint, int paddTop) {
        // Inflated without a parent, so the caller chooses the layout params when adding it.
        EditText editText = (EditText) inflater.inflate(R.layout.rich_edittext, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        // Horizontal padding comes from the field, and paddTop is used for both the top and the
        // bottom.
        editText.setPadding(horizontalPadding, paddTop, horizontalPadding, paddTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    /**
     * 创建图片View
     *
     * @return
     */
    private RelativeLayout createImageItem() {

        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(
                R.layout.edit_imageview, null);
        imageLayout.setTag(tagCounter++);
        View closeView = imageLayout.findViewById(R.id.image_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(deleteClickListener);
        return imageLayout;
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath 图片的绝对路径
     */
    public void insertImage(String imagePath, int maxWidth) {
        // Decodes a downsampled bitmap before inserting; the image item itself is then loaded
        // again from the path.
        Bitmap bmp = decodeSampledBitmap(imagePath, maxWidth);
        insertImageAtCursor(bmp, imagePath);
    }

    /**
     * 在光标所在位置插入一张图片
     */
    public void insertImageAtCursor(Bitmap bitmap, String imagePath) {
        String content = focusedEditText.getText().toString();
        final int index = focusedEditText.getSelectionStart();
        // The text before the cursor is trimmed, so whitespace-only text there counts as empty and
        // the image goes above the box.
        String cursorPreStr = content.substring(0, index).trim();

        // Case 1, nothing before the cursor: the image is added at this box's index, pushing the
        // box and all its text below the image.
        int editIndex = container.indexOfChild(focusedEditText);

        // 新插入的imageview与已有内容的处理
        if (content.length() == 0 || cursorPreStr.length() == 0) {
            // 1. 如果EditText为空或光标前没有文字，直接在当前EditText位置插入ImageView
            insertImageAt(editIndex, imagePath);
        } else {
            // 2. 将当前EditText分割成两份
            focusedEditText.setText(cursorPreStr);
            // Case 2 example: content abc def with the cursor at 3 leaves abc in this box and
            // makes a new box holding def at editIndex + 1. The image is then inserted at that
            // same index, so the order becomes abc, image, def.
            String cursorNextStr = content.substring(index).trim();
            // If only whitespace followed the cursor, a single space is used so that a text box
            // still follows the image.
            if (cursorNextStr.length() == 0) {
                // 新插入的图片在文本框的末尾处
                cursorNextStr = " ";
            }
            // 光标后的文字放入新的EditText
            insertTextAt(editIndex + 1, cursorNextStr);
            insertImageAt(editIndex + 1, imagePath);//图片插在新建EditText之前
            focusedEditText.requestFocus();
            //将光标移动新插入图片的前面
            focusedEditText.setSelection(cursorPreStr.length(), cursorPreStr.length());
        }
        // Hides the keyboard in both cases, using the focused box's window token.
        hideKeyboard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     */
    public void insertTextAt(int index, CharSequence editStr) {
        // Padding here is 10 raw pixels, not converted from dp, and the hint is empty.
        EditText editText = createEditText("", 10);
        editText.setText(editStr);
        editText.setOnFocusChangeListener(focusListener);
        container.addView(editText, index);
    }

    /**
     * 在特定位置添加ImageView
     */
    public void insertImageAt(int index, String imagePath) {
        RelativeLayout imageLayout = createImageItem();
        // 500 px is used when the file cannot be decoded. Otherwise the height keeps the image's
        // aspect ratio at the container's current width: a width of 1000 and a 4000 by 3000 image
        // give 750.
        int imageHeight = 500;
        DataImageView imageView = imageLayout
                .findViewById(R.id.edit_imageView);
        // Glide loads the displayed image from the path. The path is also stored on the view for
        // getContentItems and removeImages.
        Glide.with(getContext()).load(imagePath).centerCrop().into(imageView);
        imageView.setAbsolutePath(imagePath);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This full decode is used only to read the dimensions, and the bitmap is recycled
        // straight after.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp != null) {
            imageHeight = container.getWidth() * bmp.getHeight() / bmp.getWidth();
            bmp.recycle();
        }
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        // The 10 px bottom margin spaces the image from the next item.
        imageParams.bottomMargin = 10;
        imageView.setLayoutParams(imageParams);
        container.addView(imageLayout, index);
    }

    /**
     * The first decode, with inJustDecodeBounds set, only fills in the size. If the file cannot be
     * read, outWidth is not positive, so the sample stays 1 and the second decode returns null.
     * targetWidth is expected to be positive.
     */
    public Bitmap decodeSampledBitmap(String pathName, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > targetWidth) {

            // Example: a width of 1080 with a target of 500 gives 1080 / 500 + 1 = 3.
            inSampleSize = width / targetWidth + 1;

        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 获取编辑数据
     *
     * @return
     */
    public List<ContentItem> getContentItems() {
        // Returns one item per child in on-screen order. Text boxes set text and leave imagePath
        // null; image items set imagePath and leave text null.
        List<ContentItem> contentList = new ArrayList<>();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = container.getChildAt(i);
            ContentItem item = new ContentItem();
            if (itemView instanceof EditText) {
                String text = ((EditText) itemView).getText().toString();
                item.text = text;
            } else if (itemView instanceof RelativeLayout) {
                DataImageView imageView = itemView.findViewById(R.id.edit_imageView);
                String imagePath = imageView.getAbsolutePath();
                item.imagePath = imagePath;
            }
            contentList.add(item);
        }
        return contentList;
    }

    /**
     * 清除指定路径的图片
     *
     * @param imageList
     */
    public void removeImages(ArrayList<String> imageList) {
        int childCount = container.getChildCount();
        // 倒序遍历,删除后不会跳过后面的view
        for (int i = childCount - 1; i >= 0; i--) {
            View itemView = container.getChildAt(i);
            if (itemView instanceof RelativeLayout) {
                DataImageView imageView = itemView.findViewById(R.id.edit_imageView);
                // Matches by equality with the stored absolute path, so the list must hold the
                // same path strings that were used at insertion.
                if (imageList.contains(imageView.getAbsolutePath())) {
                    container.removeView(itemView);
                }
            }
        }
    }


    /**
     * 存储EditText的内容和图片路径
     */
    public class ContentItem {
        /**
         * text is set for text boxes and imagePath for image items; the other field stays null.
         */
        public String text;
        public String imagePath;
    }
}
