/*
 * Inserts content that is pasted or dropped into a TextView as text at the current selection.
 * onReceiveContent turns each clip item into text through coerceItemText. It replaces the
 * selection with the first item that is not null and adds each later item after a newline.
 * replaceSelection orders and clamps the selection range.
 */
package com.gj.music;

import androidx.core.view.OnReceiveContentListener;
import androidx.core.view.ContentInfoCompat;
import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver implements OnReceiveContentListener {
    public static void replaceSelection(Editable editable, CharSequence charSequence) {
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // The selection ends may come in reverse order, or as -1 when there is no selection.
        // Taking min and max with 0 orders them and clamps them to the start. For example, start 7
        // and end 3 replaces the range 3..7.
        int iMax = Math.max(0, Math.min(selectionStart, selectionEnd));
        int iMax2 = Math.max(0, Math.max(selectionStart, selectionEnd));
        // The cursor is set to the end of the range before the replace. Later inserts in
        // onReceiveContent use the selection end, so they follow this text.
        Selection.setSelection(editable, iMax2);
        editable.replace(iMax, iMax2, charSequence);
    }

    public static CharSequence coerceItemText(Context context, ClipData.Item item, int i) {
        // When the low flag bit is set, the text is flattened to a plain String. Otherwise the
        // styled text is kept.
        if ((i & 1) != 0) {
            CharSequence charSequenceCoerceToText = item.coerceToText(context);
            return charSequenceCoerceToText instanceof Spanned ? charSequenceCoerceToText.toString() : charSequenceCoerceToText;
        }
        return item.coerceToStyledText(context);
    }

    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat loadCalculationThread) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + loadCalculationThread);
        }
        // Content from source 2 is returned unconsumed, which leaves it to default handling.
        if (loadCalculationThread.getSource() == 2) {
            return loadCalculationThread;
        }
        ClipData clip = loadCalculationThread.getClip();
        int flags = loadCalculationThread.getFlags();
        // These casts require the view to be a TextView whose text is an Editable.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean z = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence charSequenceCoerceItemText = coerceItemText(context, clip.getItemAt(i), flags);
            if (charSequenceCoerceItemText != null) {
                // The first text item replaces the selection and each later one is added at the
                // selection end after a newline. For example, items "a" and "b" give "a\nb". Null
                // items are skipped and never count as the first.
                if (!z) {
                    replaceSelection(editable, charSequenceCoerceItemText);
                    z = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), charSequenceCoerceItemText);
                }
            }
        }
        // Returning null marks all content as consumed, even when no item gave any text.
        return null;
    }
}
