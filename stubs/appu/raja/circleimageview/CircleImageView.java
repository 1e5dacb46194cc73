// Stands in for the CircleImageView published under appu.raja.circleimageview (no artifact is served): the served de.hdodenhof CircleImageView under this name.
package appu.raja.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
