package com.cynovik.a30daysketodietmealplan;

import androidx.appcompat.app.AppCompatActivity;

/** One recipe's screen, titled by its label in the manifest. */
public class FriedQuesoFresco extends AppCompatActivity {
}
