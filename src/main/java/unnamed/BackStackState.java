/*
 * Flattens a back-stack record into arrays and plain values so that it can go into a Parcel, and
 * rebuilds the same fields from a Parcel. The per-operation data is split across opData,
 * fragmentWhos, commands and states, all indexed by operation position. writeToParcel and the
 * Parcel constructor must read and write the fields in exactly the same order. CREATOR is the
 * entry point the platform uses to rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable
{
	public final int[] opData;
	public final ArrayList<String> fragmentWhos;
	public final int[] commands;
	public final int[] states;
	public final int index;
	public final String name;
	public final int transition;
	public final int breadCrumbTitleRes;
	public final CharSequence breadCrumbTitle;
	public final int breadCrumbShortTitleRes;
	public final CharSequence breadCrumbShortTitle;
	public final ArrayList<String> sharedElementSourceNames;
	public final ArrayList<String> sharedElementTargetNames;
	public final boolean reorderingAllowed;

	public static final Parcelable.Creator<BackStackState> CREATOR = new j2((byte)2);

	public BackStackState(BackStackRecord bse) {
		final int numOps = bse.a.size();
		// opData holds six ints per operation, so operation i fills opData[6*i] to opData[6*i+5].
		// For example, 3 ops give a 12-slot... no, an 18-slot array, with op 1 at slots 6 to 11.
		opData = new int[numOps * 6];
		// A record whose g flag is false is rejected, and opData has already been allocated by
		// then. If Log2.q returns, throw null raises NullPointerException.
		if (!bse.g) {
			Log2.q("Not on back stack");
			throw null;
		}
		fragmentWhos = new ArrayList<>(numOps);
		commands = new int[numOps];
		states = new int[numOps];
		int pos = 0;
		for (int i = 0; i < numOps; i++) {
			final BackStackRecordOp op = (BackStackRecordOp)bse.a.get(i);
			opData[pos++] = op.a;
			// A null op.b stores null, so fragmentWhos keeps one entry per operation and stays
			// aligned with opData.
			fragmentWhos.add(op.b != null ? op.b.l : null);
			opData[pos++] = op.c ? 1 : 0;
			opData[pos++] = op.d;
			opData[pos++] = op.e;
			opData[pos++] = op.f;
			opData[pos++] = op.g;
			// Enums are stored as ordinals, so anything that reads them back depends on the enum
			// declaration order staying unchanged.
			commands[i] = op.h.ordinal();
			states[i] = op.i.ordinal();
		}
		index = bse.f;
		name = bse.i;
		transition = bse.t;
		breadCrumbTitleRes = bse.j;
		breadCrumbTitle = bse.k;
		breadCrumbShortTitleRes = bse.l;
		breadCrumbShortTitle = bse.m;
		sharedElementSourceNames = bse.n;
		sharedElementTargetNames = bse.o;
		reorderingAllowed = bse.p;
	}

	@Override public int describeContents() {return 0;}
	/**
	 * The write order here is the contract with the Parcel constructor below; adding, removing or
	 * reordering a field on one side only corrupts every field after it.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(opData);
		dest.writeStringList(fragmentWhos);
		dest.writeIntArray(commands);
		dest.writeIntArray(states);
		dest.writeInt(index);
		dest.writeString(name);
		dest.writeInt(transition);
		dest.writeInt(breadCrumbTitleRes);
		TextUtils.writeToParcel(breadCrumbTitle, dest, 0);
		dest.writeInt(breadCrumbShortTitleRes);
		TextUtils.writeToParcel(breadCrumbShortTitle, dest, 0);
		dest.writeStringList(sharedElementSourceNames);
		dest.writeStringList(sharedElementTargetNames);
		dest.writeInt(reorderingAllowed ? 1 : 0);
	}

	@SuppressWarnings("unused")
	public BackStackState(Parcel in) {
		// Fields are read in the same order writeToParcel wrote them.
		opData = in.createIntArray();
		fragmentWhos = in.createStringArrayList();
		commands = in.createIntArray();
		states = in.createIntArray();
		index = in.readInt();
		name = in.readString();
		transition = in.readInt();
		breadCrumbTitleRes = in.readInt();
		breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		breadCrumbShortTitleRes = in.readInt();
		breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		sharedElementSourceNames = in.createStringArrayList();
		sharedElementTargetNames = in.createStringArrayList();
		reorderingAllowed = in.readInt() != 0;
	}
}
