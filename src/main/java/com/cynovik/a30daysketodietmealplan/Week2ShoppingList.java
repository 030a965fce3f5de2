package com.cynovik.a30daysketodietmealplan;

import androidx.appcompat.app.AppCompatActivity;

/** One week's shopping list screen, titled by its label in the manifest. */
public class Week2ShoppingList extends AppCompatActivity {
}
