/*
 * Robolectric tests that feed the rates screen the same local broadcast the socket uses. Each test
 * takes the "Rates" object from the test data file, changes fields, and sends it again, then
 * checks list sizes, cell text, visibility and the flash background on each price. A flash is read
 * back as the drawable resource the cell's background was made from, or 0 when it has none. The
 * red and green flashes show a fall and a rise against the value in the previous payload, so most
 * tests send a baseline first and then the changed payload.
 */
package com.quaronia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaronia.activity.MainActivity;
import com.quaronia.stub.Host;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live rates and coins, fed as the socket feeds them: the local broadcast ACTION_SYMBOL_DATA. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest extends ServerTestCase {

    private MainActivity main;
    /**
     * The "Rates" object from the data file. Tests change it in place and send it again as the
     * next payload.
     */
    private JsonObject rates;

    @Before
    public void openMainScreen() throws Exception {
        main = (MainActivity) Host.start(new Intent(app, MainActivity.class));
        // Reads the whole data file as UTF-8 and keeps only its "Rates" object.
        rates = JsonParser.parseString(new String(Files.readAllBytes(data), "UTF-8")).getAsJsonObject().getAsJsonObject("Rates");
    }

    private void send(String payload) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ACTION_SYMBOL_DATA").putExtra("symbolData", payload));
        // The run of 1000 ms gives the receiver time to apply the payload before the test asserts.
        Host.run(1000);
    }

    private View page(int position) {
        // Fragment 0 is the live-rates page and fragment 1 the coins page.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(position);
        return fragment.getView();
    }

    private JsonObject symbol(int index) {
        // Indexes into GeneralPremium, which holds the symbols of all three lists.
        return rates.getAsJsonArray("GeneralPremium").get(index).getAsJsonObject();
    }

    private static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // would make this helper throw.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static int flash(TextView view) {
        // Returns 0 for an unflashed cell and otherwise the drawable resource, such as
        // R.drawable.red_bg.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void liveRatesFillTheThreeListsWithHeadersAndFlashChangedPrices() {
        send(rates.toString());
        View page = page(0);
        // With the unchanged data, the main, commex and future lists are expected to hold 3, 3 and
        // 2 rows.
        assertEquals(3, list(page, R.id.rvMainSymbol).getAdapter().getItemCount());
        assertEquals(3, list(page, R.id.rvCommexSymbol).getAdapter().getItemCount());
        assertEquals(2, list(page, R.id.rvFutureSymbol).getAdapter().getItemCount());
        assertEquals("GOLD 999 (1 KG)", cell(list(page, R.id.rvMainSymbol), 0, R.id.tvSymbolName).getText().toString());
        assertEquals("SILVER FUTURE", cell(list(page, R.id.rvFutureSymbol), 1, R.id.tvSymbolName).getText().toString());
        assertEquals("PRODUCT BUY SELL PREMIUM", ((TextView) page.findViewById(R.id.tvSymbolHeader)).getText() + " "
                + ((TextView) page.findViewById(R.id.tvBuyHeader)).getText() + " " + ((TextView) page.findViewById(R.id.tvSellHeader)).getText()
                + " " + ((TextView) page.findViewById(R.id.tvPremiumHeader)).getText());
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());

        symbol(0).addProperty("Bid", "72400");
        symbol(0).addProperty("Ask", "72560");
        send(rates.toString());

        TextView bid = cell(list(page, R.id.rvMainSymbol), 0, R.id.tvBuyValue);
        TextView ask = cell(list(page, R.id.rvMainSymbol), 0, R.id.tvSellValue);
        assertEquals("72400", bid.getText().toString());
        // The new Bid of 72400 should flash red and the new Ask of 72560 green. Row 1 was not
        // changed and should have no background.
        assertEquals(R.drawable.red_bg, flash(bid));
        assertEquals(R.drawable.green_bg, flash(ask));
        assertEquals(0, flash(cell(list(page, R.id.rvMainSymbol), 1, R.id.tvBuyValue)));
    }

    @Test
    public void groupedPricesFlashInEveryList() {
        symbol(0).addProperty("Bid", "72,450");
        symbol(0).addProperty("Ask", "72,510");
        symbol(3).addProperty("Bid", "2,351.40");
        symbol(3).addProperty("Ask", "2,351.90");
        symbol(7).addProperty("Bid", "72,600");
        // This first send sets the baseline that the second send is compared with.
        send(rates.toString());
        symbol(0).addProperty("Bid", "72,400");
        symbol(0).addProperty("Ask", "72,560");
        symbol(3).addProperty("Bid", "2,352.10");
        symbol(3).addProperty("Ask", "2,350.00");
        symbol(7).addProperty("Bid", "72,650");
        send(rates.toString());

        View page = page(0);
        // 72,450 to 72,400 falls, so red. 72,510 to 72,560 rises, so green. Commas have to be
        // dropped before the values are compared.
        assertEquals(R.drawable.red_bg, flash(cell(list(page, R.id.rvMainSymbol), 0, R.id.tvBuyValue)));
        assertEquals(R.drawable.green_bg, flash(cell(list(page, R.id.rvMainSymbol), 0, R.id.tvSellValue)));
        // Symbol 3 is row 0 of the commex list. Its Bid goes from 2,351.40 to 2,352.10 (green) and
        // its Ask from 2,351.90 to 2,350.00 (red).
        assertEquals(R.drawable.green_bg, flash(cell(list(page, R.id.rvCommexSymbol), 0, R.id.tvBuyValue)));
        assertEquals(R.drawable.red_bg, flash(cell(list(page, R.id.rvCommexSymbol), 0, R.id.tvSellValue)));
        // Symbol 7 is row 0 of the future list, and its Bid rises from 72,600 to 72,650.
        assertEquals(R.drawable.green_bg, flash(cell(list(page, R.id.rvFutureSymbol), 0, R.id.tvBuyValue)));
    }

    @Test
    public void liveRatesIgnoreEmptyMalformedAndMiscountedPayloads() {
        // A payload with Count set to 8, an empty payload and broken JSON should each be ignored.
        // The main list should stay empty and the spinner visible.
        rates.getAsJsonObject("Data").addProperty("Count", "8");
        send(rates.toString());
        send("");
        send("{\"Data\": [broken");
        View page = page(0);
        assertEquals(0, list(page, R.id.rvMainSymbol).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void liveRatesSortByProductTypeDropOthersAndShowDashesPlain() {
        JsonArray symbols = rates.getAsJsonArray("GeneralPremium");
        JsonObject other = symbols.get(0).deepCopy().getAsJsonObject();
        // A copy whose ProductType is 3 is added, and Count is raised to match, so the payload is
        // accepted but that row is dropped.
        other.addProperty("ProductType", "3");
        symbols.add(other);
        rates.getAsJsonObject("Data").addProperty("Count", String.valueOf(symbols.size()));
        send(rates.toString());
        symbol(1).addProperty("Bid", "--");
        send(rates.toString());

        View page = page(0);
        assertEquals(3, list(page, R.id.rvMainSymbol).getAdapter().getItemCount());
        TextView dash = cell(list(page, R.id.rvMainSymbol), 1, R.id.tvBuyValue);
        assertEquals("--", dash.getText().toString());
        // "--" is shown as it stands, with no flash.
        assertEquals(0, flash(dash));

        symbol(1).addProperty("Bid", "72000");
        send(rates.toString());
        // Going from "--" to 72000 has no numeric previous value, so no flash is expected.
        assertEquals(0, flash(cell(list(page, R.id.rvMainSymbol), 1, R.id.tvBuyValue)));
    }

    @Test
    public void displayFlagsHideHeadersColumnsAndLists() {
        JsonObject data = rates.getAsJsonObject("Data");
        // With HIGH-LOW shown, the hidden BUY header turns INVISIBLE, which keeps its space. Its
        // cells and the PREMIUM column are GONE.
        data.addProperty("ProductHeaderDetails", "BUY~false~SELL~true~HIGH-LOW~true~-~-~PRODUCT~-~PREMIUM~false");
        send(rates.toString());
        View page = page(0);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvBuyHeader).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvPremiumHeader).getVisibility());
        assertEquals(View.GONE, cell(list(page, R.id.rvMainSymbol), 0, R.id.tvBuyValue).getVisibility());
        View row = list(page, R.id.rvMainSymbol).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.llPremium).getVisibility());

        data.addProperty("ProductHeaderDetails", "BUY~false~SELL~true~HIGH-LOW~false~-~-~PRODUCT~-~PREMIUM~false");
        send(rates.toString());
        // With HIGH-LOW also hidden, the BUY header and the row's buy view collapse to GONE.
        assertEquals(View.GONE, page.findViewById(R.id.tvBuyHeader).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.llBuyView).getVisibility());

        // Setting DisplayRate false in Data and in DataCoin should hide both pages' lists and show
        // their "not available" messages.
        data.addProperty("DisplayRate", false);
        rates.getAsJsonObject("DataCoin").addProperty("DisplayRate", false);
        send(rates.toString());
        assertEquals(View.GONE, page.findViewById(R.id.llMainSymbolView).getVisibility());
        TextView message = page.findViewById(R.id.tvLiveRatesNotAvailable);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Live rates currently not available", message.getText().toString());

        View coins = page(1);
        assertEquals(View.GONE, coins.findViewById(R.id.llCoinview).getVisibility());
        assertEquals("Coin rates currently not available", ((TextView) coins.findViewById(R.id.tvLiveRatesNotAvailableCoin)).getText().toString());
    }

    @Test
    public void coinsFillGoldAndSilverListsWithTitles() {
        send(rates.toString());
        View page = page(1);
        assertEquals("Gold Coins", ((TextView) page.findViewById(R.id.tvCoinSymbolNameTitle)).getText().toString());
        assertEquals("Silver Coins", ((TextView) page.findViewById(R.id.tvSilverCoinSymbolNameTitle)).getText().toString());
        assertEquals(2, list(page, R.id.rvCoinList).getAdapter().getItemCount());
        assertEquals("\u20b9 920", cell(list(page, R.id.rvSilverCoinList), 0, R.id.tvCoinValue).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tvLiveRatesNotAvailableCoin).getVisibility());

        JsonElement coin = rates.getAsJsonArray("Coin").get(0);
        coin.getAsJsonObject().addProperty("Sell", "7400");
        send(rates.toString());
        // Setting the gold coin's Sell to 7400 should flash its cell red, as a fall against the
        // baseline that the first send set.
        assertEquals(R.drawable.red_bg, flash(cell(list(page, R.id.rvCoinList), 0, R.id.tvCoinValue)));
    }
}
