/*
 * Hands out jigsaw grouping factories from a fixed list of factory classes in a shuffled order,
 * cycling through them round-robin. The constructor shuffles the list. Each createNextFactory call
 * moves the head to the tail and builds a new instance reflectively through the class's
 * constructor that takes a BitmapScalingCalculator.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactory;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public class JigsawImageDifficultySegment {

	/**
	 * Queue whose head is the next class to build; after construction its order is random.
	 */
	private final LinkedList<Class<? extends JigsawImageGroupingFactory>> jigsawFactoryClazzes;

	public JigsawImageDifficultySegment(Class<? extends JigsawImageGroupingFactory>... clazzes) {
		jigsawFactoryClazzes = new LinkedList<Class<? extends JigsawImageGroupingFactory>>(Arrays.asList(clazzes));
		Collections.shuffle(jigsawFactoryClazzes);
        Collections.shuffle(jigsawFactoryClazzes);
	}


	/**
	 * Example: classes shuffled to B, C, A give B, C, A, B, ... on successive calls. An empty list
	 * makes removeFirst throw. A class without a declared constructor taking exactly a
	 * BitmapScalingCalculator also fails. Both surface as a RuntimeException wrapping the cause.
	 */
	public JigsawImageGroupingFactory createNextFactory(BitmapScalingCalculator bitmapScalingCalculator) {
		try {

			Class<? extends JigsawImageGroupingFactory> jigsawImageGroupingFactoryClazz = jigsawFactoryClazzes.removeFirst();
			// add it to the back
			jigsawFactoryClazzes.addLast(jigsawImageGroupingFactoryClazz);
			// now create the jigsaw factory!
			Constructor<? extends JigsawImageGroupingFactory> constructor = jigsawImageGroupingFactoryClazz.getDeclaredConstructor(BitmapScalingCalculator.class);
			return constructor.newInstance(bitmapScalingCalculator);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
