package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.HorizontalFlowLayout;

public final class FooterContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout flowLayoutHelpLinks;

  @NonNull
  public final ConstraintLayout flowLayoutRegulatedFooterLinks;

  @NonNull
  public final HorizontalFlowLayout flowLayoutSocialLinks;

  /**
   * This is the same object as the root, because bind assigns the root view here rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout footerContainer;

  /**
   * This field is a nested binding, not a view. Its root is the view found under
   * ViewIds.footerGreeceContainer.
   */
  @NonNull
  public final FooterGreeceContainerBinding footerGreeceContainer;

  @NonNull
  public final Flow helpLinksFlow;

  @NonNull
  public final ImageView imageViewBet365Logo;

  /**
   * This field is a nested binding built by CodiceFiscaleTelebetBinding.bind from the view found
   * under ViewIds.includeCodiceFiscaleTelebet.
   */
  @NonNull
  public final CodiceFiscaleTelebetBinding includeCodiceFiscaleTelebet;

  @NonNull
  public final SocialIconBinding includeSocialIconContainer;

  @NonNull
  public final Flow regulatedLinksFlow;

  @NonNull
  public final TextView txtViewCopyright;

  private FooterContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout flowLayoutHelpLinks,
      @NonNull ConstraintLayout flowLayoutRegulatedFooterLinks,
      @NonNull HorizontalFlowLayout flowLayoutSocialLinks,
      @NonNull LinearLayout footerContainer,
      @NonNull FooterGreeceContainerBinding footerGreeceContainer,
      @NonNull Flow helpLinksFlow, @NonNull ImageView imageViewBet365Logo,
      @NonNull CodiceFiscaleTelebetBinding includeCodiceFiscaleTelebet,
      @NonNull SocialIconBinding includeSocialIconContainer,
      @NonNull Flow regulatedLinksFlow, @NonNull TextView txtViewCopyright) {
    this.rootView = rootView;
    this.flowLayoutHelpLinks = flowLayoutHelpLinks;
    this.flowLayoutRegulatedFooterLinks = flowLayoutRegulatedFooterLinks;
    this.flowLayoutSocialLinks = flowLayoutSocialLinks;
    this.footerContainer = footerContainer;
    this.footerGreeceContainer = footerGreeceContainer;
    this.helpLinksFlow = helpLinksFlow;
    this.imageViewBet365Logo = imageViewBet365Logo;
    this.includeCodiceFiscaleTelebet = includeCodiceFiscaleTelebet;
    this.includeSocialIconContainer = includeSocialIconContainer;
    this.regulatedLinksFlow = regulatedLinksFlow;
    this.txtViewCopyright = txtViewCopyright;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate gets false so that it returns the footer's own root for bind. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.footer_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterContainerBinding bind(@NonNull View rootView) {
    // This holds the ID of the most recent lookup at this level. IDs checked inside nested bind
    // calls never pass through it.
    int id;
    missingId: {
      id = ViewIds.flowLayoutHelpLinks;
      ConstraintLayout flowLayoutHelpLinks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutHelpLinks == null) {
        break missingId;
      }

      id = ViewIds.flowLayoutRegulatedFooterLinks;
      ConstraintLayout flowLayoutRegulatedFooterLinks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutRegulatedFooterLinks == null) {
        break missingId;
      }

      id = ViewIds.flowLayoutSocialLinks;
      HorizontalFlowLayout flowLayoutSocialLinks = (HorizontalFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutSocialLinks == null) {
        break missingId;
      }

      // This is a plain cast of the root. If the root is not a LinearLayout, it throws
      // ClassCastException rather than the missing-view error.
      LinearLayout footerContainer = (LinearLayout) rootView;

      id = ViewIds.footerGreeceContainer;
      // The lookup is left untyped because only the nested bind needs this view. A null result
      // still uses the normal missing-ID path.
      View footerGreeceContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerGreeceContainer == null) {
        break missingId;
      }
      // This runs as soon as the include is found, before the later views are checked. Any error
      // it raises comes from the nested bind, not from the throw at the end of this method.
      FooterGreeceContainerBinding binding_footerGreeceContainer = FooterGreeceContainerBinding.bind(footerGreeceContainer);

      id = ViewIds.help_links_flow;
      Flow helpLinksFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (helpLinksFlow == null) {
        break missingId;
      }

      id = ViewIds.imageViewBet365Logo;
      ImageView imageViewBet365Logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewBet365Logo == null) {
        break missingId;
      }

      id = ViewIds.includeCodiceFiscaleTelebet;
      View includeCodiceFiscaleTelebet = ViewBindings.findChildViewById(rootView, id);
      if (includeCodiceFiscaleTelebet == null) {
        break missingId;
      }
      // CodiceFiscaleTelebetBinding.bind casts this view to LinearLayout and checks its three text
      // views. A missing one throws from there, naming the inner ID, such as txtViewDivider,
      // instead of an ID from this layout.
      CodiceFiscaleTelebetBinding binding_includeCodiceFiscaleTelebet = CodiceFiscaleTelebetBinding.bind(includeCodiceFiscaleTelebet);

      id = ViewIds.includeSocialIconContainer;
      View includeSocialIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeSocialIconContainer == null) {
        break missingId;
      }
      // The include root is bound the same way as the two before it, so the socialIcon sub-layout
      // is validated here as well.
      SocialIconBinding binding_includeSocialIconContainer = SocialIconBinding.bind(includeSocialIconContainer);

      id = ViewIds.regulated_links_flow;
      Flow regulatedLinksFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (regulatedLinksFlow == null) {
        break missingId;
      }

      id = ViewIds.txtViewCopyright;
      TextView txtViewCopyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewCopyright == null) {
        break missingId;
      }

      // rootView and footerContainer both receive the root, and the three include fields receive
      // nested bindings rather than raw views.
      return new FooterContainerBinding((LinearLayout) rootView, flowLayoutHelpLinks,
          flowLayoutRegulatedFooterLinks, flowLayoutSocialLinks, footerContainer,
          binding_footerGreeceContainer, helpLinksFlow, imageViewBet365Logo,
          binding_includeCodiceFiscaleTelebet, binding_includeSocialIconContainer,
          regulatedLinksFlow, txtViewCopyright);
    }
    // Example: if regulated_links_flow is absent, every earlier lookup and nested bind has already
    // succeeded, and id names ViewIds.regulated_links_flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
