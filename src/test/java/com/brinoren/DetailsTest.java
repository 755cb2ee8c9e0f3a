/*
 * Checks the member detail screen, the membership screen and the full-size photo, each test first
 * logging in as the same seeded member through AppTest. Blurring is read from the TextView paint's
 * mask filter, the same sign Device.screen prints as "(blurred)". Paid state is set by rewriting
 * the logged-in user's payment field in the local DBHelper store before a visit, and the
 * membership test checks that paying through the browser leaves that field "unpaid".
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoren.Activity.ImageViewActivity;
import com.brinoren.Activity.MembershipActivity;
import com.brinoren.Activity.SingleUserDetailActivity;
import com.brinoren.POJO.PojoAllUserData;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.UTILS.DBHelper;
import com.google.gson.Gson;

import org.junit.Test;

public class DetailsTest extends AppTest {

    /**
     * The contact fields: blurred for an unpaid viewer, plain for a paid one.
     */
    static final int[] CONTACTS = {R.id.txtName, R.id.txtMobileNumber, R.id.txtAlMobileNumber, R.id.txtEmail};

    private boolean blurred(int id) {
        return device.<TextView>find(id).getPaint().getMaskFilter() != null;
    }

    private Class<?> screen() {
        return device.current().getClass();
    }

    @Test
    public void visitShowsTheMemberBlurredWhileUnpaidAndUpgradeOpensMembership() {
        logIn("arjun");
        // Index 1 taps the Visit button of the second list row, since rows repeat the id; the
        // expected values below belong to that member.
        device.click(R.id.btnVisit, 1);
        assertEquals(SingleUserDetailActivity.class, screen());
        int[] ids = {R.id.txtName, R.id.txtUserID, R.id.txtAboutMe, R.id.txtPrefDistrict, R.id.txtMobileNumber,
                R.id.txtAlMobileNumber, R.id.txtEmail, R.id.txtGender, R.id.txtDob, R.id.txtStateName, R.id.txtDistrict,
                R.id.txtHeight, R.id.txtMartialStatus, R.id.txtComplexion, R.id.txtEducation, R.id.txtEmployee,
                R.id.txtCompanyName, R.id.txtAnualIncome, R.id.txtDesignation, R.id.txtFatherOccup,
                R.id.txtMotherOccp, R.id.txtGotra};
        String[] rohan = {"Rohan Verma", "USER ID :- BR1003", "Runs a family shop.", "Indore, Bhopal", "9000000003",
                "", "rohan@members.example", "Male", "1990/1/3", "Madhya Pradesh", "Indore", "5'11", "divorcee",
                "wheatish", "graduate", "business", "Verma Traders", "8-10 Lakh", "Owner", "Business", "Homemaker", "Garg"};
        // ids and the expected values are paired by position, so the two arrays must be edited
        // together.
        for (int i = 0; i < ids.length; i++) assertEquals(rohan[i], device.text(ids[i]));
        for (int id : CONTACTS) assertTrue(blurred(id));
        assertFalse(blurred(R.id.txtGender));

        // Counting toasts before and after the photo tap shows that, while unpaid, the tap neither
        // changes the screen nor shows a toast.
        int toasts = device.toasts.size();
        device.click(R.id.imgProfile);
        assertEquals(SingleUserDetailActivity.class, screen());
        assertEquals(toasts, device.toasts.size());
        device.click(R.id.crdUpgradeMembership);
        assertEquals(MembershipActivity.class, screen());
    }

    @Test
    public void membershipShowsThePlanAndPayingHandsTheAmountOnWithoutTurningPaid() {
        logIn("arjun");
        device.menu(R.id.nav_membership);
        assertEquals("One time only :- ₹1100", device.text(R.id.txtAmount));
        assertTrue(device.text(R.id.txtDetails).startsWith("Lifetime membership: see the full details"));

        device.click(R.id.btnActivate);
        assertTrue(device.text(R.id.txtDetails).contains("Membership Fee - 1100-/INR"));
        // Paying leaves the app: no dialog stays open, and the last outside Intent is a browser
        // view whose amount query parameter matches the plan.
        device.tap("Pay ₹1100");
        assertNull(device.dialog());
        Intent site = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("1100", site.getData().getQueryParameter("amount"));
        assertEquals("unpaid", new DBHelper(device.current()).getUserDetails().getPayment());
        assertTrue(device.find(R.id.btnActivate).isShown());
    }

    @Test
    public void whenPaidThePhotoOpensFullSizeAndAMemberWithoutOneGetsTheLogo() {
        logIn("arjun");
        DBHelper db = new DBHelper(device.current());
        PojoLoginUser me = db.getUserDetails();
        // Writing the payment back with addUser before the visit means the detail screen already
        // reads the paid state when it opens.
        me.setPayment("success");
        db.addUser(me);
        device.click(R.id.btnVisit, 1);
        for (int id : CONTACTS) assertFalse(blurred(id));
        assertEquals(View.GONE, device.current().findViewById(R.id.crdUpgradeMembership).getVisibility());
        // The member's JSON as the detail screen received it, reused below to open the same screen
        // with an emptied profile image.
        String rohan = device.current().getIntent().getStringExtra("visitor_data");

        device.click(R.id.imgProfile);
        assertEquals(ImageViewActivity.class, screen());
        assertEquals(server.baseUrl() + "uploads/default.png", device.current().getIntent().getStringExtra("image"));

        PojoAllUserData noPicture = new Gson().fromJson(rohan, PojoAllUserData.class);
        noPicture.setProfile_image("");
        device.start(new Intent(device.app, SingleUserDetailActivity.class).putExtra("visitor_data", new Gson().toJson(noPicture)));
        ImageView photo = device.find(R.id.imgProfile);
        // Comparing constant states tells whether the ImageView shows the logo drawable, since the
        // two Drawable objects are not the same instance.
        assertEquals(device.app.getDrawable(R.drawable.logo).getConstantState(), photo.getDrawable().getConstantState());
        device.click(R.id.imgProfile);
        assertEquals(SingleUserDetailActivity.class, screen());
        assertEquals("No Profile picture found", device.lastToast());
    }
}
