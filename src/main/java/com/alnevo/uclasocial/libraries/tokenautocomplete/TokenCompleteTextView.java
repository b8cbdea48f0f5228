/*
 * Chosen objects and their labels live in two parallel lists, and rebuild regenerates the whole
 * field text from them: each object becomes its label plus ", ", covered by a TokenSpan that draws
 * its view, and any text typed after the last token is carried over. A TextWatcher notes edits
 * that cut into token spans and removes those objects once the edit ends. Completion comes from a
 * dropdown pick, which convertSelectionToString remembers for replaceText, or from the editor
 * action. mRebuilding marks the field's own text changes so the watcher ignores them.
 */
package com.alnevo.uclasocial.libraries.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A token field: each chosen object shows as the view getViewForObject makes for it. Picking a
 * suggestion adds its object, the IME action turns typed text into defaultObject(text), and
 * deleting a token's text removes its object. When collapsing is allowed, the field shows while
 * unfocused only the tokens that fit in its ellipsize lines, followed by a count of the others.
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {
    /**
     * mObjects and mLabels stay index-aligned, since every add and remove changes both at the same
     * position.
     */
    private final ArrayList<T> mObjects = new ArrayList<>();
    private final ArrayList<CharSequence> mLabels = new ArrayList<>();
    /**
     * Spans hit by the current edit, gathered before the change and drained after it.
     */
    private final ArrayList<TokenSpan> mDeletedSpans = new ArrayList<>();
    private boolean mAllowCollapse;
    /**
     * The number of lines tokens may fill while collapsed before the rest are counted.
     */
    private int mEllipsizeLine = 1;
    /**
     * The hidden count is its one integer argument, so 5 hidden reads "+5".
     */
    private String mEllipsizeFormat = "+%d";
    private int mBgCountView;
    /**
     * True during the class's own text changes, so the watcher does not treat rebuilt tokens as
     * deleted.
     */
    private boolean mRebuilding;
    /**
     * The item picked from the dropdown, consumed once by replaceText.
     */
    private Object mSelectedObject;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Tokens end with ", ", so the comma tokenizer starts completion at the text after the
        // last token.
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of old characters replaced, so a pure insertion (0) removes
                // nothing.
                if (mRebuilding || count == 0) return;
                for (TokenSpan span : ((Spanned) s).getSpans(start, start + count, TokenSpan.class)) {
                    // getSpans also returns spans that only touch the range, and these are
                    // dropped: with a token at 0..6, deleting at 6 leaves it alone.
                    if (((Spanned) s).getSpanEnd(span) > start && ((Spanned) s).getSpanStart(span) < start + count) {
                        mDeletedSpans.add(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void afterTextChanged(Editable s) {
                for (final TokenSpan span : mDeletedSpans) {
                    // The count token has a null object, so deleting it removes no object.
                    if (span.object == null) continue;
                    // Posted so that removeObject, which rebuilds through setText, runs after this
                    // edit finishes and not inside the watcher.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeObject((T) span.object);
                        }
                    });
                }
                mDeletedSpans.clear();
            }
        });
    }

    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    public void addObject(T object) {
        // With no source text the label is empty, so the token's text is just ", ".
        addObject(object, "");
    }

    public void addObject(T object, CharSequence sourceText) {
        mObjects.add(object);
        mLabels.add(sourceText);
        rebuild();
    }

    public void removeObject(T object) {
        int index = mObjects.indexOf(object);
        // Unknown objects are ignored, and indexOf matches by equals, so among duplicates the
        // first is removed.
        if (index < 0) return;
        mObjects.remove(index);
        mLabels.remove(index);
        rebuild();
    }

    /**
     * Each setter here rebuilds at once, so the change applies to the current tokens.
     */
    public void allowCollapse(boolean allowCollapse) {
        mAllowCollapse = allowCollapse;
        rebuild();
    }

    public void setEllipsizeLine(int lines) {
        mEllipsizeLine = lines;
        rebuild();
    }

    public void setEllipsizeFormat(String format) {
        mEllipsizeFormat = format;
        rebuild();
    }

    /**
     * The background resource of the count shown after collapsed tokens (0 for none).
     */
    public void setBgCountViewInt(int background) {
        mBgCountView = background;
        rebuild();
    }

    private int tokensEnd(Spanned text) {
        // The end of the furthest token span, or 0 with none; everything past it counts as typed
        // text.
        int end = 0;
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        return end;
    }

    private String typedText() {
        Editable text = getText();
        return text.subSequence(Math.min(tokensEnd(text), text.length()), text.length()).toString();
    }

    private int availableWidth() {
        // This is 0 or less before layout, and rebuild then skips collapsing.
        return getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
    }

    private void rebuild() {
        // Read before setText replaces everything, then appended after the tokens.
        String typed = typedText();
        ArrayList<View> views = new ArrayList<>();
        // Every object gets a fresh view on each rebuild.
        for (T object : mObjects) views.add(getViewForObject(object));
        int visible = mObjects.size();
        View countView = null;
        // Tokens collapse only when that is allowed, the field is unfocused and it has a width;
        // otherwise all tokens show.
        if (mAllowCollapse && !hasFocus() && availableWidth() > 0) {
            // Built only to measure the count's room, so its digits may be fewer than the final
            // count's.
            countView = makeCountView(0);
            visible = countVisible(views, countView);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < visible; i++) appendToken(sb, views.get(i), mObjects.get(i), mLabels.get(i));
        // With 7 objects and 4 visible this adds a token showing "+3", whose label is "+".
        if (visible < mObjects.size()) appendToken(sb, makeCountView(mObjects.size() - visible), null, "+");
        sb.append(typed);
        mRebuilding = true;
        // The false flag skips filtering, so a rebuild does not pop up suggestions.
        setText(sb, false);
        setSelection(getText().length());
        mRebuilding = false;
    }

    private void appendToken(SpannableStringBuilder sb, View view, Object object, CharSequence label) {
        int start = sb.length();
        // The ", " suffix marks the token end for the tokenizer, and EXCLUSIVE_EXCLUSIVE keeps
        // text typed at either edge outside the span.
        sb.append(label).append(", ");
        sb.setSpan(new TokenSpan(this, view, object), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private View makeCountView(int hidden) {
        TextView view = new TextView(getContext());
        view.setText(String.format(mEllipsizeFormat, hidden));
        view.setTextColor(getCurrentTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        // A resource of 0 clears the background.
        view.setBackgroundResource(mBgCountView);
        // The padding is a third of the text size, truncated: 18 px text gives 6 px.
        int padding = (int) (getTextSize() / 3);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * How many tokens fit in mEllipsizeLine lines, leaving room for the count when some do not.
     */
    private int countVisible(ArrayList<View> views, View countView) {
        int width = availableWidth();
        int line = 1, x = 0;
        for (int i = 0; i < views.size(); i++) {
            int w = TokenSpan.measure(views.get(i), width);
            // A token wraps only when the line already holds something, so a token wider than the
            // line sits alone on it.
            if (x > 0 && x + w > width) {
                if (line >= mEllipsizeLine) {
                    // On the last allowed line, all i tokens stay if the count fits after them,
                    // otherwise one is dropped. With width 100, tokens of 40, a count of 30 and
                    // one line: at i=2, x=80, 80+30>100, so 1 token shows with "+2".
                    return x + TokenSpan.measure(countView, width) > width ? i - 1 : i;
                }
                line++;
                x = 0;
            }
            // Since line starts at 1, this is reached only when mEllipsizeLine is below 1, and it
            // then returns 0 at the first token.
            if (line > mEllipsizeLine) {
                return i > 0 && x + TokenSpan.measure(countView, width) > width ? i - 1 : i;
            }
            x += w;
        }
        // Every token fits, so no count is shown.
        return views.size();
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Only the string form reaches replaceText, so the object itself is kept here.
        mSelectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {
        clearComposingText();
        // Read and cleared first, so a selection never carries over into a later completion.
        Object selected = mSelectedObject;
        mSelectedObject = null;
        // Drops the partial typed text so the rebuilt text does not carry it.
        commitTypedText();
        // Without a dropdown pick, the completion text becomes a default object.
        addObject(selected != null ? (T) selected : defaultObject(text.toString()));
    }

    private void commitTypedText() {
        Editable text = getText();
        mRebuilding = true;
        // Guarded so the watcher skips it, and it cuts only the text after the tokens, which no
        // span covers.
        text.delete(Math.min(tokensEnd(text), text.length()), text.length());
        mRebuilding = false;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Typed " bob " makes a token for "bob"; with nothing typed the normal editor action runs.
        String typed = typedText().trim();
        if (typed.length() > 0) {
            commitTypedText();
            addObject(defaultObject(typed));
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining or losing focus expands or collapses the tokens.
        if (mAllowCollapse) rebuild();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters how many tokens fit, and posting keeps the text-replacing
        // rebuild out of the current layout pass.
        if (mAllowCollapse && w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    rebuild();
                }
            });
        }
    }

    /**
     * Draws a token's view in place of its text.
     */
    private static class TokenSpan extends ReplacementSpan {
        final TokenCompleteTextView<?> host;
        final View view;
        final Object object;

        TokenSpan(TokenCompleteTextView<?> host, View view, Object object) {
            this.host = host;
            this.view = view;
            this.object = object;
        }

        static int measure(View view, int maxWidth) {
            // Width is capped at the line, or at 10000 before any layout, and height is left
            // unconstrained.
            view.measure(MeasureSpec.makeMeasureSpec(maxWidth > 0 ? maxWidth : 10000, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laying the view out gives it a size, so draw can use getHeight although the view is
            // never attached.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view.getMeasuredWidth();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int width = measure(view, host.availableWidth());
            if (fm != null) {
                // A taller view grows ascent and descent by half the difference each, the odd
                // pixel going below: a 30 px view with ascent -16 and descent 5 gives need 9,
                // ascent -20 and descent 10.
                int need = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (need > 0) {
                    fm.ascent -= need / 2;
                    fm.top -= need / 2;
                    fm.descent += need - need / 2;
                    fm.bottom += need - need / 2;
                }
            }
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            // The view's top sits at bottom minus its height, which bottom-aligns it in the line.
            canvas.translate(x, bottom - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }
}
