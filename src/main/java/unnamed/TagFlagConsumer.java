package unnamed;

import ads_mobile_sdk.c11;
import ads_mobile_sdk.s01;
import ads_mobile_sdk.t01;
import ads_mobile_sdk.u01;
import ads_mobile_sdk.v01;
import ads_mobile_sdk.w01;
import ads_mobile_sdk.x01;
import ads_mobile_sdk.y01;
import ads_mobile_sdk.z01;

import java.util.function.Consumer;

import kotlin.reflect.KProperty;

import org.jsoup.parser.Tag;
import org.jsoup.parser.TagSet;

/**
 * Applies one fixed action per kind to each element; kinds 0 to 13 set a flag value on a jsoup
 * Tag, the rest forward to another function.
 */
public final class TagFlagConsumer implements Consumer {

    public final byte kind;

    public TagFlagConsumer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object object) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // The element must be a Tag for kinds 0 to 13, otherwise the cast throws.
                Tag tag = (Tag) object;
                TagSet tagSet = TagSet.d;
                tag.f(128);
                return;
            case 1:
                Tag tag2 = (Tag) object;
                TagSet tagSet2 = TagSet.d;
                tag2.f(256);
                return;
            case 2:
                Tag tag3 = (Tag) object;
                TagSet tagSet3 = TagSet.d;
                tag3.f(512);
                return;
            case 3:
                Tag tag4 = (Tag) object;
                TagSet tagSet4 = TagSet.d;
                tag4.f(1024);
                return;
            case 4:
                Tag tag5 = (Tag) object;
                TagSet tagSet5 = TagSet.d;
                // Kinds 4, 5 and 7 pass the same value 4, and kinds 6, 8 and 10 pass 0; they
                // differ only in which kind selects them.
                tag5.f(4);
                return;
            case 5:
                Tag tag6 = (Tag) object;
                TagSet tagSet6 = TagSet.d;
                tag6.f(4);
                return;
            case 6:
                Tag tag7 = (Tag) object;
                TagSet tagSet7 = TagSet.d;
                tag7.f(0);
                return;
            case 7:
                Tag tag8 = (Tag) object;
                TagSet tagSet8 = TagSet.d;
                tag8.f(4);
                return;
            case 8:
                Tag tag9 = (Tag) object;
                TagSet tagSet9 = TagSet.d;
                tag9.f(0);
                return;
            case 9:
                Tag tag10 = (Tag) object;
                TagSet tagSet10 = TagSet.d;
                tag10.f(256);
                return;
            case 10:
                Tag tag11 = (Tag) object;
                TagSet tagSet11 = TagSet.d;
                tag11.f(0);
                return;
            case 11:
                Tag tag12 = (Tag) object;
                TagSet tagSet12 = TagSet.d;
                tag12.f(8);
                return;
            case 12:
                Tag tag13 = (Tag) object;
                TagSet tagSet13 = TagSet.d;
                tag13.f(2);
                return;
            case 13:
                Tag tag14 = (Tag) object;
                TagSet tagSet14 = TagSet.d;
                tag14.f(64);
                return;
            case 14:
                // Reading c11.E first makes sure that class is initialised before the delegate is
                // invoked.
                KProperty[] kPropertyArr = c11.E;
                t01.a.invoke(object);
                return;
            case 15:
                KProperty[] kPropertyArr2 = c11.E;
                u01.a.invoke(object);
                return;
            case 16:
                KProperty[] kPropertyArr3 = c11.E;
                v01.a.invoke(object);
                return;
            case 17:
                KProperty[] kPropertyArr4 = c11.E;
                w01.a.invoke(object);
                return;
            case 18:
                KProperty[] kPropertyArr5 = c11.E;
                x01.a.invoke(object);
                return;
            case 19:
                KProperty[] kPropertyArr6 = c11.E;
                y01.a.invoke(object);
                return;
            case 20:
                KProperty[] kPropertyArr7 = c11.E;
                s01.a.invoke(object);
                return;
            // Any kind above 20 falls through to z01, not just 21.
            default:
                KProperty[] kPropertyArr8 = c11.E;
                z01.a.invoke(object);
                return;
        }
    }
}
