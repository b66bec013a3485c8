package com.norvefen.ratings.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the app's secondary screens; BaseFragment casts its host to it.
 */
public class BaseActivity extends AppCompatActivity {
}
