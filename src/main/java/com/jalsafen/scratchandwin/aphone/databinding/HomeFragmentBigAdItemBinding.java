/*
 * Exposes the views of the home_fragment_big_ad_item layout as typed final fields: a card root, a
 * call-to-action button, description and sponsored text views, a big card image view and the
 * constraint layout inside the card. The static inflate methods create the view tree through
 * DataBindingUtil and return the bound object, while bind attaches to a view tree that is already
 * inflated. Overloads without a DataBindingComponent pass the default one. The concrete subclass
 * finds each view and hands it to the protected constructor, which stores it once.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

public abstract class HomeFragmentBigAdItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Takes the views in the order the subclass pulls them from its bindings array.
     * localFieldCount is forwarded so the base class can size its slots for observed fields, and
     * the subclass passes 0.
     */
    protected HomeFragmentBigAdItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.support.v7.widget.CardView cardView, android.support.v7.widget.AppCompatButton idAdCalltoaction
        , android.support.v7.widget.AppCompatTextView idDescription, com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView idImageBig
        , android.support.constraint.ConstraintLayout idItemParent, android.support.v7.widget.AppCompatTextView idSponsered
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardView = cardView;
        this.idAdCalltoaction = idAdCalltoaction;
        this.idDescription = idDescription;
        this.idImageBig = idImageBig;
        this.idItemParent = idItemParent;
        this.idSponsered = idSponsered;
    }
    /**
     * The root view of the layout, with the other fields nested below it; each field is set once
     * in the constructor and never reassigned.
     */
    @android.support.annotation.NonNull
    public final android.support.v7.widget.CardView cardView;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatButton idAdCalltoaction;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView idDescription;
    @android.support.annotation.NonNull
    public final com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView idImageBig;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout idItemParent;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView idSponsered;

    /**
     * Inflates the layout and adds it to root only when attachToRoot is true; otherwise root,
     * which may be null, only supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static HomeFragmentBigAdItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBigAdItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HomeFragmentBigAdItemBinding)android.databinding.DataBindingUtil.<HomeFragmentBigAdItemBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_ad_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the returned root is detached and gets no parent layout
     * parameters.
     */
    @android.support.annotation.NonNull
    public static HomeFragmentBigAdItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBigAdItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HomeFragmentBigAdItemBinding)android.databinding.DataBindingUtil.<HomeFragmentBigAdItemBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_ad_item, null, false, bindingComponent);
    }

    /**
     * The view should be the root inflated from home_fragment_big_ad_item, because that layout id
     * is what the base bind uses for the lookup.
     */
    public static HomeFragmentBigAdItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentBigAdItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HomeFragmentBigAdItemBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_ad_item);
    }

}
