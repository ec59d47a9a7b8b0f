/*
 * Hosts the conventional login screen: it inflates a layout holding a container view and, on a
 * fresh start, places a ConvLoginFragment in that container through a chain of addFragment
 * overloads that all funnel into one transaction helper.
 */
package com.sysabex.loginsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.fragment.conv.ConvLoginFragment;

public class LoginSdkConvMainActivity extends AppCompatActivity
{
    private Object appConfig;

    public static Intent newIntent(Context context)
    {
        return new Intent(context, LoginSdkConvMainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_sdk_main);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, so adding again would stack a duplicate.
        if (savedInstanceState == null)
        {
            addFragment(ConvLoginFragment.newInstance("3"));
        }
    }

    /**
     * The tag defaults to the fragment's simple class name and the back stack is skipped, so Back
     * leaves the activity instead of removing the fragment.
     */
    private void addFragment(Fragment fragment)
    {
        addFragment(fragment, fragment.getClass().getSimpleName(), false);
    }

    private void addFragment(Fragment fragment, boolean addToBackStack)
    {
        addFragment(fragment, fragment.getClass().getSimpleName(), addToBackStack);
    }

    private void addFragment(Fragment fragment, String fragmentTag)
    {
        addFragment(fragment, fragmentTag, false);
    }

    private void addFragment(Fragment fragment, String fragmentTag, boolean addToBackStack)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, fragmentTag);
        if (addToBackStack)
        {
            fragmentTransaction.addToBackStack(fragmentTag);
        }
        fragmentTransaction.commit();
    }
}
