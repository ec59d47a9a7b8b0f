/*
 * Wraps the sponsored sheet's layout. Inflate builds the view tree and passes it to bind, which
 * looks up the title text, the body text and the close button by id. If one is absent, bind fails
 * with that id's resource name; otherwise the binding exposes the three views and the LinearLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The sponsored sheet of a story (app.sponsored.SponsoredBottomSheet): the sponsor's name, its text and
 * the close button. View binding of peltedor_sponsored_sheet.xml, in the form the view binding generator
 * writes it (generation is off in this build).
 */
public final class PeltedorSponsoredSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView peltedorSponsoredTitle;

    @NonNull
    public final TextView peltedorSponsoredText;

    @NonNull
    public final Button peltedorSponsoredClose;

    /**
     * Private and reached only through bind, so every instance holds views that were each found
     * non-null.
     */
    private PeltedorSponsoredSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView peltedorSponsoredTitle, @NonNull TextView peltedorSponsoredText, @NonNull Button peltedorSponsoredClose) {
        this.rootView = rootView;
        this.peltedorSponsoredTitle = peltedorSponsoredTitle;
        this.peltedorSponsoredText = peltedorSponsoredText;
        this.peltedorSponsoredClose = peltedorSponsoredClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeltedorSponsoredSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot build layout params for the root, so its
        // layout_ attributes are not applied until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeltedorSponsoredSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than the parent; passing the parent still lets the root get layout params
        // matching the parent's type.
        View root = inflater.inflate(R.layout.peltedor_sponsored_sheet, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static PeltedorSponsoredSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the id that
        // failed; the return inside is reached only when all three lookups succeed.
        missingId: {
            id = R.id.peltedorSponsoredTitle;
            TextView peltedorSponsoredTitle = ViewBindings.findChildViewById(rootView, id);
            if (peltedorSponsoredTitle == null) {
                break missingId;
            }

            id = R.id.peltedorSponsoredText;
            TextView peltedorSponsoredText = ViewBindings.findChildViewById(rootView, id);
            if (peltedorSponsoredText == null) {
                break missingId;
            }

            id = R.id.peltedorSponsoredClose;
            Button peltedorSponsoredClose = ViewBindings.findChildViewById(rootView, id);
            if (peltedorSponsoredClose == null) {
                break missingId;
            }

            // The cast expects a LinearLayout as the layout's root; any other root type throws
            // ClassCastException.
            return new PeltedorSponsoredSheetBinding((LinearLayout) rootView, peltedorSponsoredTitle, peltedorSponsoredText, peltedorSponsoredClose);
        }
        // For example, if the close button is not found, id is R.id.peltedorSponsoredClose here
        // and the message ends with its full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
