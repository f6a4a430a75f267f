/*
 * Hands out travel quotes in random order, each as a pair of quote text and attribution, without
 * repeating any quote until every entry in the table has been shown once. The static list of used
 * indices is state shared across all calls and persists for the life of the class. Each call to
 * nextQuote first resets that list if the round is complete. It then draws random indices until it
 * finds one not yet used, records it, and returns the matching pair. Some attributions are empty
 * strings, so callers should expect a blank second value.
 */
package app.util;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool to be used displaying inspirational and motivational quotes to the user.
 */
public abstract class RandomQuote {

    // quotes (if you want to add quotes, simply edit this array)
    private static final Pair[] quotes = {
            new Pair("“Once a year, go someplace you’ve never been before.”", "Dalai Lama"),
            new Pair("“Never let your memories be greater than your dreams.”", "Douglas Ivester"),
            new Pair("“It is better to travel well than to arrive.”", "Buddha"),
            new Pair("“Do not dare not to dare.”", "C. S. Lewis"),
            new Pair("“A mind that is stretched by a new experience can never go back to its old dimensions.”", "Oliver Wendel Holmes"),
            new Pair("“Wherever you go, go with all your heart.”", "Confucius"),
            new Pair("“Why, I’d like nothing better than to achieve some bold adventure, worthy of our trip.”", "Aristophanes"),
            new Pair("“Travel makes one modest, you see what a tiny place you occupy in the world.”", "Gustave Flaubert"),
            new Pair("“Paris is always a good idea.”", "Audrey Hepburn"),
            new Pair("“Jet lag is for amateurs.”", "Dick Clark"),
            new Pair("“The best dreams happen when you’re awake.”", "Cherie Gilderbloom"),
            new Pair("“Traveling – it leaves you speechless, then turns you into a storyteller.”", "Ibn Battuta"),
            new Pair("“Oh, the places you’ll go.”", "Dr. Seuss"),
            new Pair("“To awaken quite alone in a strange town is one of the most pleasant sensations in the world.”", "Freya Stark"),
            new Pair("“The world is a book and those who do not travel read only one page.”", "Augistine of Hippo"),
            new Pair("“Adventure is worthwhile.”", "Aesop"),
            new Pair("“If you think adventure is dangerous, try routine, it is lethal.”", "Paulo Coelho"),
            new Pair("“Travel is the only thing you buy that makes you richer.”", ""),
            new Pair("“The gladdest moments, me thinks, is a departure into unknown lands.”", "Sir Richard Burton"),
            new Pair("“Life begins at the end of your comfort zone.”", "Neale Donald Walsch"),
            new Pair("“Collect moments. Not things.”", ""),
            new Pair("“The real voyage of discovery consists not in seeking new landscapes, but in having new eyes.”", "Marcel Proust"),
            new Pair("“Don’t count the days. Make the days count.”", "Muhammad Ali"),
            new Pair("“Do not go where the path may lead; go instead where there is no path and leave a trail.”", "Ralph Waldo Emerson"),
            new Pair("“I’m shaking the dust of this crummy little town off my feet and I’m gonna see the world.”", "George Bailey"),
            new Pair("“I haven’t been everywhere, but it’s on my list.”", "Susan Sontag"),
            new Pair("“To travel is to discover that everyone is wrong about other countries.”", "Aldous Huxley"),
            new Pair("“My favorite thing is to go where I’ve never been.”", "Diane Arbus"),
            new Pair("“Your imagination is your preview of life’s coming attractions.”", "Albert Einstein"),
            new Pair("“Wherever you go becomes a part of you somehow.”", "Anita Desai"),
            new Pair("“Only those who risk going too far can possibly find out how far one can go.”", "T.S. Eliot"),
            new Pair("“The journey itself is my home.”", "Matsuo Basho"),
            new Pair("“If you are not willing to risk the unusual, you will have to settle for the ordinary.”", "Jim Rohn"),
            new Pair("“Life is either a daring adventure or nothing.”", "Helen Keller"),
            new Pair("“Though we travel the world over to find the beautiful, we must carry it with us or we find it not.”", "Ralph Waldo Emerson"),
            new Pair("“Our happiest moments as tourists always seem to come when we stumble upon one thing while in pursuit of something else.”", "Lawrence Block"),
            new Pair("“To live will be an awfully big adventure.”", "Peter Pan"),
            new Pair("“Venice is like eating an entire box of chocolate liqueurs in one go.”", "Truman Capote"),
            new Pair("“When preparing to travel, lay out all of your clothes and all of your money. Then take half the clothes and twice the money.”", "Susan Heller"),
            new Pair("“It is good to have an end to journey toward; but it is the journey that matters, in the end.”", "Ernest Hemingway"),
            new Pair("“Not all those who wander are lost.”", "J.R.R. Tolkien"),
            new Pair("“All journeys have secret destinations of which the traveler is unaware.”", "Martin Buber"),
            new Pair("“Wanderlust: a strong desire to wander and explore the world.”", ""),
            new Pair("“And I think to myself, what a wonderful world.”", "Louis Armstrong"),
            new Pair("“We travel not to escape life, but for life not to escape us.”", ""),
            new Pair("“Travel is not reward for working, it’s education for living.”", ""),
            new Pair("“One’s destination is never a place, but a new way of seeing things.”", "Henry Miller"),
            new Pair("“Little by little, one travels far.”", "J.R.R. Tolkien"),
            new Pair("“So much of who we are is where we have been.”", "William Langewiesche"),
            new Pair("“To say yes to life is at one and the same thing to say yes to oneself.”", "Dag Hammarskjold"),
            new Pair("“Live to travel. Travel to live.”", "Earth Trekkers")
    };

    // all previously used indices
    private static final List usedIndices = new ArrayList<>();


    /**
     * Gets and returns the next quote to be used.
     *
     * @return a new, random quote
     * @see Pair
     */
    public static Pair nextQuote() {
        // When the used list is as long as the table, every index has been returned this round.
        // Clearing it starts a new round; without it, the loop below could never find an unused
        // index and would spin forever. Because the clear forgets everything, the first quote of a
        // new round can match the last quote of the previous one.
        if (usedIndices.size() == quotes.length) {
            // clear all previous indices
            usedIndices.clear();
        }

        // Uses rejection sampling: draws repeat until one misses the used list. Late in a round
        // most draws are wasted. For example, with one index left out of N, each draw hits it with
        // chance 1/N, so it takes about N draws on average. Each check is also a linear scan of
        // the list.
        while (true) {
            // The index reads quotes[index] directly, so randomInt must return values from 0 to
            // quotes.length - 1. The int is autoboxed to Integer when passed to contains and add
            // on the raw list.
            final int index = AppUtils.randomInt(quotes.length);
            // assure all quotes are seen before repeating
            if (!usedIndices.contains(index)) {
                // The index is recorded before returning so it cannot be drawn again this round.
                // contains compares boxed Integers with equals, so boxing does not stop a match.
                usedIndices.add(index);
                // Returns the shared Pair from the table rather than a new one. Its first value is
                // the quote, already wrapped in typographic quotation marks, and its second is the
                // attribution.
                return quotes[index];
            }
        }
    }
}
